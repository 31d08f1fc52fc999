package resolver.composite

import Ek.j_2
import Ik.D_2
import Ik.g_2
import sk.e_2

class ClassResolver(
        val packageFragmentProvider: j_2,
        private val javaResolverCache: Ck.j_2
) {
    fun resolveClass(javaClass: g_2): e_2? {
        val fqName = javaClass.f()
        // Source classes are taken from the resolver cache.
        if (fqName != null && javaClass.M() === D_2.SOURCE) {
            return javaResolverCache.b(fqName)
        }
        // Nested classes are looked up in the scope of their outer class.
        val outerClass = javaClass.s()
        if (outerClass != null) {
            // A nested class cannot be resolved when its outer class cannot.
            val outerClassDescriptor = resolveClass(outerClass) ?: return null
            val innerClasses = outerClassDescriptor.U()
            return innerClasses.e(
                javaClass.name,
                Ak.d_2.FROM_JAVA_LOADER
            ) as? e_2
        }
        // A top-level class without a name has no package to search.
        if (fqName == null) return null
        val packageFragment =
                packageFragmentProvider.c(fqName.d()).firstOrNull()
        return packageFragment?.N0(javaClass)
    }
}
