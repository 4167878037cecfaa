// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;

public final class Registries {
    /**
     * Identifier here; Minecraft uses a ResourceKey.
     */
    public static final Identifier ENTITY_TYPE = Identifier.fromNamespaceAndPath("minecraft", "entity_type");
}
