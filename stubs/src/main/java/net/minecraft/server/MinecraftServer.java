// Stands in for Minecraft's net.minecraft.server.MinecraftServer: only its task queue, run at once.
package net.minecraft.server;

public class MinecraftServer {
    // Runs the task at once, as it would run on the server thread.
    public void execute(Runnable task) {
        task.run();
    }
}
