/*
 * Registers an AllocationRateOverlay listener on the Forge event bus during mod initialization, so
 * it receives the overlay render events posted afterwards.
 */
package mod.azure.azurelib;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import mod.azure.azurelib.client.AllocationRateOverlay;
import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "allocationrate")
public class AllocationRateMod {
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new AllocationRateOverlay());
    }
}
