package com.dalsaria.update.parse;

public abstract class BaseParser<T> {
    public abstract T parse(String rawJson);
}
