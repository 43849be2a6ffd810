// Stand-in for Minecraft's server-side player: a named entity that keeps the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity {
    private final String name;
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(String name, ServerLevel level, Vec3 position) {
        super(level, position);
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * Only stored here; Minecraft's ServerPlayer sends it to the client.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }
}
