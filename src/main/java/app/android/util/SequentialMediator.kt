package app.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData mediator that processes a list of LiveData instances sequentially.
 *
 * This mediator starts processing a list of `LiveData` instances in order.
 * It subscribes to the first `LiveData` in the list. Once the current `LiveData` emits a non-null value,
 * its observer is removed and it subscribes to the next `LiveData` in the list.
 * It continues this pattern until a value is emitted from the last `LiveData` in the list,
 * after which it keeps forwarding the non-null values of that last one.
 *
 * @param T The type of the data held by the `LiveData` instances and emitted by this mediator.
 * @param liveDataList A list of `LiveData<T>` instances to be processed sequentially.
 *                     If this list is empty, the mediator will not emit any values.
 */
internal class SequentialMediator<T>(private val liveDataList: List<LiveData<T>>) : MediatorLiveData<T>() {

    /**
     * addSource only observes while this mediator has active observers, so the chain starts once
     * someone observes it.
     */
    init {
        subscribeFrom(0)
    }

    private fun subscribeFrom(index: Int) {
        // Past the last index the chain stops; an empty list subscribes to nothing and never
        // emits.
        val liveData = liveDataList.getOrNull(index) ?: return

        this.addSource(liveData) { newValue ->
            // Проверяем, что новое значение не null

            if (newValue != null) {
                // Null values are ignored and never advance the chain.
                setValue(newValue)
                // Если текущий LiveData не последний в списке,
                // отписываемся от него и подписываемся на следующий
                if (liveDataList.lastIndex != index) {
                    // Detaching first keeps later emissions of an earlier source from overwriting
                    // the value; a next source already holding a value advances the chain again at
                    // once.
                    removeSource(liveData) // Remove current source
                    subscribeFrom(index + 1)        // Subscribe to the next source
                }
                // Если текущий LiveData - последний, ничего не делаем дальше,
                // его значение уже установлено как значение медиатора.
            }
        }
    }
}
