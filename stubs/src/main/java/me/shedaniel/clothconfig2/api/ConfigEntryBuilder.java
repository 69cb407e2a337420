// Stand-in for Cloth Config's ConfigEntryBuilder: starts the toggle and number fields.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
    /**
     * Returns the entry itself, unlike Cloth Config, whose start methods return a field builder
     * that makes the entry on build().
     */
    public AbstractConfigListEntry<Boolean> startBooleanToggle(Component fieldName, boolean value) {
        return new AbstractConfigListEntry<>(fieldName, value);
    }

    public AbstractConfigListEntry<Double> startDoubleField(Component fieldName, double value) {
        return new AbstractConfigListEntry<>(fieldName, value);
    }

    public AbstractConfigListEntry<Integer> startIntField(Component fieldName, int value) {
        return new AbstractConfigListEntry<>(fieldName, value);
    }
}
