// Stand-in for Huawei's task API (com.huawei.hmf.tasks, not served): an already finished task that
// holds a result or an exception and calls each listener at once.
package com.huawei.hmf.tasks

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    fun getException(): Exception? = exception

    fun <E : Throwable> getResultThrowException(type: Class<E>): T? {
        if (exception != null) {
            if (type.isInstance(exception)) throw type.cast(exception)!!
            throw RuntimeException(exception)
        }
        return result
    }

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (exception == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (exception != null) listener.onFailure(exception)
        return this
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    companion object {
        /**
         * This stub can only make failed tasks, so success listeners never run; Huawei's real
         * tasks can also complete with a result.
         */
        fun <T> failed(exception: Exception): Task<T> = Task(null, exception)
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
