// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /**
     * The field name is ignored.
     */
    public BooleanListEntry startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanListEntry(value);
    }
}
