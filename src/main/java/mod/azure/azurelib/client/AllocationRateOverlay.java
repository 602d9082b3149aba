/*
 * Draws a debug-screen line showing how fast the JVM's threads allocate heap memory, in MiB per
 * second. The constructor gets the HotSpot ThreadMXBean and switches on per-thread allocation
 * counting, leaving the bean null when that cannot be done. Each overlay render calls updateRate,
 * which at most once a second sums each thread's growth in allocated bytes since the previous
 * snapshot and divides it by the elapsed time.
 */
package mod.azure.azurelib.client;

import com.sun.management.ThreadMXBean;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

public class AllocationRateOverlay {
    /** Recompute the rate at most once per second. */
    private static final long SAMPLE_INTERVAL_NS = 1_000_000_000L;

    /** Bytes counted by {@code ThreadMXBean} as MiB. */
    private static final double BYTES_PER_MIB = 1_048_576.0D;

private final Minecraft mc;
    private final ThreadMXBean memoryBean;
/**
 * Last allocated-byte total per thread id; it is replaced wholesale on each sample, so threads
 * that have ended drop out.
 */
private final Map<Long, Long> previousThreadBytes = new HashMap<Long, Long>();
    /**
     * Zero means no sample has been taken yet, and the first sample only records baselines.
     */
    private long lastSampleTime;
    /**
     * Keeps the last computed value between samples, so the text stays steady within a second.
     */
    private double allocationRate;

public AllocationRateOverlay() {
        this.mc = Minecraft.getMinecraft();
        java.lang.management.ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        ThreadMXBean supported = null;
        if (bean instanceof ThreadMXBean) {
            ThreadMXBean sunBean = (ThreadMXBean) bean;
            try {
                if (sunBean.isThreadAllocatedMemorySupported()) {
                    if (!sunBean.isThreadAllocatedMemoryEnabled()) {
                        sunBean.setThreadAllocatedMemoryEnabled(true);
                    }
                    // Checked again so the bean is kept only if enabling actually took effect.
                    if (sunBean.isThreadAllocatedMemoryEnabled()) {
                        supported = sunBean;
                    }
                }
            } catch (SecurityException | UnsupportedOperationException ignored) {
                // Allocation tracking unavailable; the overlay reports it as such.
            }
        }
        this.memoryBean = supported;
}

private void updateRate() {
        if (this.memoryBean == null) return;
        long now = System.nanoTime();
        if (this.lastSampleTime != 0L && now - this.lastSampleTime < SAMPLE_INTERVAL_NS) return;

        long[] ids = this.memoryBean.getAllThreadIds();
        long[] totals = this.memoryBean.getThreadAllocatedBytes(ids);
        Map<Long, Long> nextSnapshot = new HashMap<Long, Long>(ids.length);
        long deltaBytes = 0L;

        for (int i = 0; i < ids.length; ++i) {
            // A negative total means the thread's count is unavailable, so the thread is skipped
            // and gets no baseline.
            if (totals[i] < 0L) continue;
            nextSnapshot.put(ids[i], totals[i]);
            Long previous = this.previousThreadBytes.get(ids[i]);
            // A thread with no baseline, or whose total fell below its previous one, adds nothing
            // rather than a partial or negative delta.
            if (previous == null || totals[i] < previous) continue;
            deltaBytes += totals[i] - previous;
        }

        if (this.lastSampleTime != 0L) {
            double dt = (now - this.lastSampleTime) / 1_000_000_000.0D;
            if (dt > 0.0D) {
                // For example, 52,428,800 bytes over 1.25 s gives 41,943,040 bytes/s, which is
                // 40.0 MiB/s.
                this.allocationRate = deltaBytes / dt / BYTES_PER_MIB;
            }
        }

        this.previousThreadBytes.clear();
        this.previousThreadBytes.putAll(nextSnapshot);
        this.lastSampleTime = now;
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL pass draws, so the text appears once per frame rather than once per overlay
        // element.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        if (!this.mc.gameSettings.showDebugInfo) return;

        this.updateRate();

        ScaledResolution resolution = event.resolution;
        String text = this.memoryBean == null
                ? "Allocation rate: unavailable"
                : String.format(Locale.ROOT, "Allocation rate: %.1f MiB/s", this.allocationRate);
        // Drawn in white, 20 scaled pixels above the bottom edge of the screen.
        this.mc.fontRendererObj.drawStringWithShadow(text, 2, resolution.getScaledHeight() - 20, 0xFFFFFF);
    }
}
