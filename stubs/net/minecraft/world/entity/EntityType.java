// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/**
 * Tags come only from bindTag; builtInRegistryHolder returns the type itself, not a Holder.
 */
public class EntityType<T extends Entity> {
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    public static <T extends Entity> EntityType<T> of(String id) {
        EntityType<T> type = new EntityType<>();
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.parse(id), type);
        return type;
    }

    public EntityType<T> builtInRegistryHolder() { return this; }

    public boolean is(TagKey<EntityType<?>> tag) { return tags.contains(tag); }

    public void bindTag(TagKey<EntityType<?>> tag) { tags.add(tag); }
}
