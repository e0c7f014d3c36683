/*
 * Declares twelve protocol extensions in a static initializer and adds them to a caller-supplied
 * registry. One extension on ShopMessage holds a single Integer, one on RoleMessage holds a single
 * StageMessage, and the other ten are repeated AttributeMessage lists attached to weapon, vehicle,
 * item, map, loot, skin and badge messages and three times to role messages. The static block runs
 * when the class is initialized, which happens before registerExtensions can run, so every field
 * is set by the time it is added.
 */
package extensions;

import messages.AttributeMessage;
import messages.BadgeMessage;
import messages.ItemMessage;
import messages.LootMessage;
import messages.MapMessage;
import messages.RoleMessage;
import messages.ShopMessage;
import messages.SkinMessage;
import messages.StageMessage;
import messages.VehicleMessage;
import messages.WeaponMessage;

import protocol.ProtoExtension;
import protocol.ProtoExtensionRegistry;
import protocol.ProtoExtensions;
import protocol.ProtoFieldType;

public abstract class ShopExtensionRegistry {
   public static final ProtoExtension badgeExtension;
   public static final ProtoExtension eventExtension;
   public static final ProtoExtension itemExtension;
   public static final ProtoExtension lootExtension;
   public static final ProtoExtension mapExtension;
   public static final ProtoExtension roleExtension;
   public static final ProtoExtension shopExtension;
   public static final ProtoExtension skinExtension;
   public static final ProtoExtension stageExtension;
   public static final ProtoExtension vehicleExtension;
   public static final ProtoExtension weaponExtension;
   public static final ProtoExtension zoneExtension;

   static {
      // The only Integer-typed extension; the other eleven all carry message values.
      shopExtension = ProtoExtensions.newSingularExtension(ShopMessage.DEFAULT_INSTANCE, 0, null, 151, ProtoFieldType.INT32, Integer.class);
      // One shared AttributeMessage default instance is passed to all ten repeated extensions.
      AttributeMessage attributeDefault = AttributeMessage.DEFAULT_INSTANCE;
      weaponExtension = ProtoExtensions.newRepeatedExtension(WeaponMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      vehicleExtension = ProtoExtensions.newRepeatedExtension(VehicleMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      itemExtension = ProtoExtensions.newRepeatedExtension(ItemMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      roleExtension = ProtoExtensions.newRepeatedExtension(RoleMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      // Zone and event extend RoleMessage like role and stage, and within RoleMessage the numbers
      // 150 through 153 are all distinct; across the twelve no containing message repeats a
      // number, while number 150 is reused on different messages.
      zoneExtension = ProtoExtensions.newRepeatedExtension(RoleMessage.DEFAULT_INSTANCE, attributeDefault, 152, ProtoFieldType.MESSAGE, AttributeMessage.class);
      eventExtension = ProtoExtensions.newRepeatedExtension(RoleMessage.DEFAULT_INSTANCE, attributeDefault, 153, ProtoFieldType.MESSAGE, AttributeMessage.class);
      StageMessage stageDefault = StageMessage.DEFAULT_INSTANCE;
      // The singular message extension passes the StageMessage default instance in two argument
      // positions, where the Integer extension passes 0 and null.
      stageExtension = ProtoExtensions.newSingularExtension(RoleMessage.DEFAULT_INSTANCE, stageDefault, stageDefault, 151, ProtoFieldType.MESSAGE, StageMessage.class);
      mapExtension = ProtoExtensions.newRepeatedExtension(MapMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      lootExtension = ProtoExtensions.newRepeatedExtension(LootMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      skinExtension = ProtoExtensions.newRepeatedExtension(SkinMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
      badgeExtension = ProtoExtensions.newRepeatedExtension(BadgeMessage.DEFAULT_INSTANCE, attributeDefault, 150, ProtoFieldType.MESSAGE, AttributeMessage.class);
   }

   /**
    * Adds all twelve extensions, each once, in the same order they are created above; the registry
    * is the caller's and is only added to, never cleared.
    */
   public static void registerExtensions(ProtoExtensionRegistry registry) {
      registry.add(shopExtension);
      registry.add(weaponExtension);
      registry.add(vehicleExtension);
      registry.add(itemExtension);
      registry.add(roleExtension);
      registry.add(zoneExtension);
      registry.add(eventExtension);
      registry.add(stageExtension);
      registry.add(mapExtension);
      registry.add(lootExtension);
      registry.add(skinExtension);
      registry.add(badgeExtension);
   }
}
