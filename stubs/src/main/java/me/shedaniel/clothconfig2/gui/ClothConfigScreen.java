// Stand-in for Cloth Config's built config screen: its categories, and its Save button.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ClothConfigScreen extends Screen {
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return this.categories;
    }

    // Save is refused while an entry is outside its range; else each entry saves, then the saving runnable runs.
    public boolean saveAll() {
        List<AbstractConfigListEntry<?>> entries = this.categories.stream().flatMap(category -> category.getEntries().stream()).toList();
        if (!entries.stream().allMatch(AbstractConfigListEntry::isInRange)) {
            return false;
        }
        entries.forEach(AbstractConfigListEntry::save);
        this.savingRunnable.run();
        return true;
    }
}
