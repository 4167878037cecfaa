// Stand-in for Cloth Config's boolean toggle, as its own builder.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

public class BooleanListEntry {
    private boolean value;
    private Consumer<Boolean> saveConsumer;

    public BooleanListEntry(boolean value) { this.value = value; }

    /**
     * The default is ignored here, unlike Cloth Config, which keeps it for reset.
     */
    public BooleanListEntry setDefaultValue(boolean defaultValue) { return this; }

    public BooleanListEntry setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() { return this; }

    public boolean getValue() { return value; }

    public void setValue(boolean value) { this.value = value; }

    public void save() { saveConsumer.accept(value); }
}
