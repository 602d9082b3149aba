// Stand-in for Forge's initialisation event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
