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
}
