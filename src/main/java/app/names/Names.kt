package app.names

import org.koin.core.qualifier.StringQualifier

object Names {
    /**
     * forName and forText both wrap the string unchanged in a StringQualifier.
     */
    fun forName(name: String): StringQualifier = StringQualifier(name)

    fun forText(name: String): StringQualifier = StringQualifier(name)
}
