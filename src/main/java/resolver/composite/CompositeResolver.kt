/*
 * Implements f_2 by sending each call to every delegate in `inner`, in list order. Methods that
 * take a result collection pass that same collection to each delegate in turn. Methods that return
 * lists concatenate the delegates' lists, and h passes its value through the delegates as a chain.
 * With an empty `inner`, the list methods return empty lists and h returns its input unchanged.
 */
package resolver.composite

import Ek.k_2
import Zk.f_2
import vk.K_2

internal class CompositeResolver(
    private val inner: List<f_2>
) : f_2 {

    override fun a(thisDescriptor: sk.e_2, name: Rk.f_2, result: MutableList<Any>, c: k_2) {
        for (delegate in inner) {
            delegate.a(thisDescriptor, name, result, c)
        }
    }

    override fun b(thisDescriptor: sk.e_2, result: MutableList<Rk.f_2>, c: k_2) {
        for (delegate in inner) {
            delegate.b(thisDescriptor, result, c)
        }
    }

    /**
     * Lists are joined in delegate order with duplicates kept, so two delegates returning [x] give
     * [x, x].
     */
    override fun c(thisDescriptor: sk.e_2, c: k_2): List<Any> {
        val result = mutableListOf<Any>()
        for (delegate in inner) {
            result.addAll(delegate.c(thisDescriptor, c))
        }
        return result
    }

    override fun d(thisDescriptor: sk.e_2, c: k_2): List<Rk.f_2> {
        val result = mutableListOf<Rk.f_2>()
        for (delegate in inner) {
            result.addAll(delegate.d(thisDescriptor, c))
        }
        return result
    }

    override fun e(thisDescriptor: sk.e_2, c: k_2): List<Rk.f_2> {
        val result = mutableListOf<Rk.f_2>()
        for (delegate in inner) {
            result.addAll(delegate.e(thisDescriptor, c))
        }
        return result
    }

    override fun f(thisDescriptor: sk.e_2, name: Rk.f_2, result: Collection<K_2>, c: k_2) {
        for (delegate in inner) {
            delegate.f(thisDescriptor, name, result, c)
        }
    }

    override fun g(thisDescriptor: sk.e_2, name: Rk.f_2, result: Collection<Any>, c: k_2) {
        for (delegate in inner) {
            delegate.g(thisDescriptor, name, result, c)
        }
    }

    // Each delegate refines the result of the previous one.
    override fun h(thisDescriptor: sk.e_2, propertyDescriptor: K_2, c: k_2): K_2 {
        // The order of the delegates matters here, because each one receives the output of the one
        // before it.
        var descriptor = propertyDescriptor
        for (delegate in inner) {
            descriptor = delegate.h(thisDescriptor, descriptor, c)
        }
        return descriptor
    }
}
