/*
 * Wraps one model so a list can ask each item for a view type. The model is fixed at construction
 * and is taken without a null check.
 */
package com.renvenia.provider.bll.vm;

/**
 * View model over one entity: screens keep their own state beside the model they show.
 */
public class VM<T> {
    private final T model;

    public VM(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }

    /**
     * The list view type of this model; screens with several item kinds override it.
     */
    public int getViewType() {
        return 0;
    }
}
