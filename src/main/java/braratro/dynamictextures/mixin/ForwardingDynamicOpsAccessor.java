/*
 * Mixin accessor interface that client-side code can cast a DelegatingOps to, so it can read the
 * DynamicOps that instance forwards to.
 */
package braratro.dynamictextures.mixin;

import com.mojang.serialization.DynamicOps;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.resources.DelegatingOps;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the wrapped ops of a {@link DelegatingOps}.
 */
@Environment(EnvType.CLIENT)
@Mixin(DelegatingOps.class)
public interface ForwardingDynamicOpsAccessor<T> {
    /**
     * Mixin generates this body; with no name given, the target field is inferred from the getter
     * name as delegate.
     */
    @Accessor
    DynamicOps<T> getDelegate();
}
