package app.names

object Names {
    /**
     * forName and forText both wrap the string unchanged in a QualifierKey.
     */
    fun forName(name: String): QualifierKey = QualifierKey(name)

    fun forText(name: String): QualifierKey = QualifierKey(name)
}
