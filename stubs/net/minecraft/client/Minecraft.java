// Stand-in for the game client: starts a mod, then renders frames that allocate and post overlay events.
package net.minecraft.client;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import java.lang.reflect.Method;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameSettings gameSettings = new GameSettings();
    public final FontRenderer fontRendererObj = new FontRenderer();

    public static Minecraft getMinecraft() {
        return INSTANCE;
    }

    /**
     * Unlike Forge, which finds mods itself, args[0] names the mod class; args[1] is seconds at 20
     * frames each, args[2] MiB allocated per frame.
     */
    public static void main(String[] args) throws Exception {
        Object mod = Class.forName(args[0]).newInstance();
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)) {
                method.invoke(mod, new FMLInitializationEvent());
            }
        }
        INSTANCE.gameSettings.showDebugInfo = !"nodebug".equals(args[args.length - 1]);
        int bytesPerFrame = Integer.parseInt(args[2]) << 20;
        int frames = Integer.parseInt(args[1]) * 20;
        for (int frame = 0; frame < frames; frame++) {
            byte[] allocated = new byte[bytesPerFrame];
            for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values()) {
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(type, new ScaledResolution(240)));
            }
            Thread.sleep(50);
        }
    }
}
