/*
 * Tests the overlay that the mod registers by posting overlay events on the bus and capturing what
 * it draws from standard output. startMod runs init once before any test so the listener exists.
 * frame sets the debug-screen flag, posts one Post event and returns the trimmed printed text.
 */
package mod.azure.azurelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.common.MinecraftForge;
import org.junit.BeforeClass;
import org.junit.Test;

public class AllocationRateModTest {
    @BeforeClass
    public static void startMod() {
        new AllocationRateMod().init(new FMLInitializationEvent());
    }

    private static String frame(ElementType type, boolean showDebugInfo) throws Exception {
        Minecraft.getMinecraft().gameSettings.showDebugInfo = showDebugInfo;
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(drawn));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(type, new ScaledResolution(240)));
        System.setOut(out);
        return drawn.toString().trim();
    }

    @Test
    public void debugScreenShowsAllocationRateOncePerSecond() throws Exception {
        assertEquals("[2,220 #FFFFFF] Allocation rate: 0.0 MiB/s", frame(ElementType.ALL, true));
        // 64 rows of 1 << 20 bytes make 64 MiB, and over about 1.5 s that is near 43 MiB/s, inside
        // the 10 to 60 range asserted below.
        byte[][] allocated = new byte[64][1 << 20];
        Thread.sleep(1500);
        String shown = frame(ElementType.ALL, true);
        assertTrue(shown, shown.startsWith("[2,220 #FFFFFF] Allocation rate: "));
        double rate = Double.parseDouble(shown.split(" ")[4]);
        assertTrue(shown, rate > 10 && rate < 60);
        // Another 64 MiB allocated just before the next frame must leave the text unchanged, since
        // the shown rate is expected to refresh only once per second.
        allocated = new byte[64][1 << 20];
        assertEquals(shown, frame(ElementType.ALL, true));
    }

    @Test
    public void drawsOnlyOnTheAllPassOfTheDebugScreen() throws Exception {
        assertEquals("", frame(ElementType.DEBUG, true));
        assertEquals("", frame(ElementType.ALL, false));
    }
}
