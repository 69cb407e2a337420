// Stand-in for Cloth Config's field builders and the list entries they build: a labelled value with its range,
// default, tooltip and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class AbstractConfigListEntry<T extends Comparable<T>> {
    private final Component fieldName;
    private T value;
    private T defaultValue;
    private T min;
    private T max;
    private Consumer<T> saveConsumer = saved -> {
    };
    private Component[] tooltip = {};

    AbstractConfigListEntry(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public AbstractConfigListEntry<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public AbstractConfigListEntry<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> setTooltip(Component... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /**
     * One object here serves as both builder and entry, so build() returns itself; Cloth Config's
     * field builders create a separate entry object when built.
     */
    public AbstractConfigListEntry<T> build() {
        return this;
    }

    public Component getFieldName() {
        return this.fieldName;
    }

    public Component[] getTooltip() {
        return this.tooltip;
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isInRange() {
        return (this.min == null || this.value.compareTo(this.min) >= 0) && (this.max == null || this.value.compareTo(this.max) <= 0);
    }

    public void save() {
        this.saveConsumer.accept(this.value);
    }
}
