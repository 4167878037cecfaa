/*
 * Runs the mod end to end against the game classes it uses: one server, started once through the
 * loader entrypoints, is shared by every test. Each test instance first resets the server settings
 * to defaults decoded from an empty string. Helpers build mobs, put a stack in the player's main
 * hand and fire the entity-use event, join a player at a chosen permission level as the client,
 * and open the config screen. The tests cover leashing results and lead use, the deny rules, the
 * flying-mob pull, the settings file and payload round trip, client sync, the screen and the
 * reload command.
 */
package com.valnetia.leashmobsplus;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.valnetia.leashmobsplus.api.LeashMobsPlusApi;
import com.valnetia.leashmobsplus.client.LeashMobsPlusClient;
import com.valnetia.leashmobsplus.client.ModMenuIntegration;
import com.valnetia.leashmobsplus.config.ConfigSync;
import com.valnetia.leashmobsplus.config.LeashMobsConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class LeashMobsPlusTest {
    /**
     * Static, so the entrypoints run once for the whole class and every test shares this server
     * and its player list.
     */
    private static final MinecraftServer SERVER = Main.start();
    private final Level level = SERVER.overworld();
    /**
     * Permission level 0 makes this player a non-operator, which the reload and edit tests depend
     * on.
     */
    private final ServerPlayer player = new ServerPlayer(SERVER, 0);
    /**
     * The file LeashMobsConfig.load reads and, when it is missing, writes. Tests that change it
     * leave it changed for later loads.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("leash_mobs_plus.properties");

    LeashMobsPlusTest() {
        // JUnit builds a new instance for each test, so this resets the in-memory server settings
        // before every test. The file on disk is not touched.
        configure("");
    }

    private static void configure(String settings) {
        LeashMobsPlus.replaceConfig(LeashMobsConfig.decode(settings));
    }

    private Mob mob(String id, Level mobLevel) {
        return new Mob(EntityType.of(id), mobLevel);
    }

    /**
     * Runs the whole listener chain and returns the first result that is not PASS, with a null hit
     * result.
     */
    private InteractionResult use(Mob mob, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return UseEntityCallback.EVENT.invoker().interact(player, mob.level(), InteractionHand.MAIN_HAND, mob, null);
    }

    /**
     * Makes this player the client's player and places it on the server. The join test relies on
     * this to deliver the settings, and the permission level decides whether the client's edits
     * count.
     */
    private ServerPlayer join(int permissions) {
        ServerPlayer joined = new ServerPlayer(SERVER, permissions);
        Minecraft.getInstance().join(joined);
        return joined;
    }

    private static ClothConfigScreen openScreen() {
        // The cast is needed because the factory's declared type is a wildcard.
        return (ClothConfigScreen) new ModMenuIntegration().getModConfigScreenFactory().create(null);
    }

    private static boolean villagersOn() {
        // True if either the server settings or the client's copy still allow villagers, so
        // asserting false checks both sides at once.
        return LeashMobsPlus.config().villagerLeashing() || LeashMobsPlusClient.effectiveConfig().villagerLeashing();
    }

    @Test
    void leadLeashesAnAllowedMobAndIsUsedUpOutsideCreative() {
        ItemStack leads = new ItemStack(Items.LEAD, 2);
        Mob villager = mob("minecraft:villager", level);
        assertEquals(SUCCESS_SERVER, use(villager, leads));
        assertSame(player, villager.getLeashHolder());
        // Two leads: the survival leash uses one, leaving 1. The creative leash of the trader
        // still succeeds but leaves the count at 1.
        player.creative = true;
        Mob trader = mob("minecraft:wandering_trader", level);
        use(trader, leads);
        assertTrue(trader.isLeashed());
        assertEquals(1, leads.getCount());
    }

    @Test
    void deniedMobsOtherItemsSpectatorsMobsTurnedOffAndTheClientLeashNothing() {
        ItemStack leads = new ItemStack(Items.LEAD, 1);
        Mob warden = new Warden(EntityType.of("minecraft:warden"), level);
        // A Level built with true acts as the client side. The lead use there answers SUCCESS but
        // leashes nothing.
        Mob villager = mob("minecraft:villager", new Level(true));
        Mob zombie = mob("minecraft:zombie", level);
        // A denied mob gets SUCCESS rather than PASS, so the click is claimed without a leash
        // being attached.
        assertEquals(SUCCESS, use(warden, leads));
        assertEquals(SUCCESS, use(villager, leads));
        assertEquals(PASS, use(zombie, new ItemStack(new Item(), 1)));
        player.spectator = true;
        assertEquals(PASS, use(zombie, leads));
        player.spectator = false;
        // The colon in the key is escaped as the .properties format needs, since a bare colon
        // would end the key.
        configure("vanilla.minecraft\\:zombie=false");
        assertEquals(PASS, use(zombie, leads));
        assertFalse(warden.isLeashed() || villager.isLeashed() || zombie.isLeashed());
        // The count is still 1, so none of the refused attempts used a lead.
        assertEquals(1, leads.getCount());
    }

    @Test
    void bossesFixedMobsTagsAndApiPredicatesAreAlwaysDenied() {
        EntityType<Mob> modded = EntityType.of("othermod:creature");
        EntityType<Mob> neverLeashable = EntityType.of("othermod:golem");
        neverLeashable.bindTag(LmpEntityTags.NEVER_LEASHABLE);
        EntityType<Mob> boss = EntityType.of("othermod:titan");
        boss.bindTag(LmpEntityTags.BOSSES);
        // These are denied for different reasons: by vanilla id (elder guardian, shulker), by
        // either tag, or by mob class even when the type is the plain modded one.
        for (Mob mob : List.of(mob("minecraft:elder_guardian", level), mob("minecraft:shulker", level), new Mob(neverLeashable, level),
                new Mob(boss, level), new EnderDragon(modded, level), new WitherBoss(modded, level), new Warden(modded, level),
                new EnderMan(modded, level), new Shulker(modded, level))) {
            assertTrue(LeashEligibilityService.isDenied(mob));
        }
        // The same modded type on a plain Mob is allowed, which shows that the denials of the
        // class-based cases above come from their classes.
        assertFalse(LeashEligibilityService.isDenied(new Mob(modded, level)));

        EntityType<Mob> broken = EntityType.of("othermod:broken");
        LeashMobsPlusApi.registerPermanentBossPredicate(type -> BossDetectionService.id(type).equals("othermod:king"));
        LeashMobsPlusApi.registerPermanentBossPredicate(type -> {
            if (type == broken) {
                throw new IllegalStateException();
            }
            return false;
        });
        assertFalse(LeashMobsPlusApi.isLeashAllowed(EntityType.of("othermod:king")));
        // A predicate that throws for a type makes that type denied, and the exception does not
        // reach the caller.
        assertFalse(LeashMobsPlusApi.isLeashAllowed(broken));
        // The wither is refused by id alone, even though its type here is a plain Mob type.
        assertFalse(LeashMobsPlusApi.isLeashAllowed(EntityType.of("minecraft:wither")));
        assertTrue(LeashMobsPlusApi.isLeashAllowed(modded));
    }

    @Test
    void settingsDecideWhichMobsTakeALeadAndReplacingThemClearsTheCache() {
        Mob zombie = mob("minecraft:zombie", level);
        assertTrue(LeashEligibilityService.canMakeLeashable(zombie));
        // Turns off villagers, modded mobs and zombies. The zombie allowed above is asked again,
        // so an answer kept from before replaceConfig must not be reused.
        configure("general.enable_villagers=false\ngeneral.enable_modded_mobs=false\nvanilla.minecraft\\:zombie=false");
        assertFalse(LeashEligibilityService.canMakeLeashable(zombie));
        assertFalse(LeashMobsPlusApi.isLeashAllowed(EntityType.of("minecraft:villager")));
        assertFalse(LeashMobsPlusApi.isLeashAllowed(EntityType.of("othermod:beast")));
        // Cow has no key in these settings, so it keeps its default and stays allowed.
        assertTrue(LeashMobsPlusApi.isLeashAllowed(EntityType.of("minecraft:cow")));
    }

    /**
     * Places the mob at the given height with the given vertical speed, optionally leashes it to
     * the player, runs one pull step and returns the resulting vertical speed.
     */
    private double pull(String id, Level mobLevel, double height, double velocityY, boolean leashed) {
        Mob mob = mob(id, mobLevel);
        mob.setPos(0.0D, height, 0.0D);
        mob.setDeltaMovement(0.0D, velocityY, 0.0D);
        if (leashed) {
            mob.setLeashedTo(player, true);
        }
        FlyingLeashController.apply(mob);
        return mob.getDeltaMovement().y;
    }

    @Test
    void onlyLeashedFlyingMobsTooHighAboveTheirHolderArePulledDownNoFasterThanTheCap() {
        // A bat 6 blocks up at rest is pulled to -0.07. A ghast already falling at -0.3 ends at
        // -0.35, the cap the test name refers to.
        assertEquals(-0.07D, pull("minecraft:bat", level, 6.0D, 0.0D, true), 1.0E-9);
        assertEquals(-0.35D, pull("minecraft:ghast", level, 30.0D, -0.3D, true), 1.0E-9);
        // At 4.05 the bat keeps zero speed, so in this setup the height that starts the pull lies
        // between 4.05 and 6.
        assertEquals(0.0D, pull("minecraft:bat", level, 4.05D, 0.0D, true));
        assertEquals(0.0D, pull("minecraft:zombie", level, 10.0D, 0.0D, true));
        // Unleashed mobs and mobs on the client side get no pull, whatever their height.
        assertEquals(0.0D, pull("minecraft:bat", level, 10.0D, 0.0D, false));
        assertEquals(0.0D, pull("minecraft:bat", new Level(true), 10.0D, 0.0D, true));
    }

    @Test
    void settingsFileAndPayloadKeepEveryValueAndMissingKeysFallBackToDefaults() throws Exception {
        Files.deleteIfExists(file);
        LeashMobsConfig.load();
        // With the file deleted, load writes a fresh one: one line per default vanilla toggle plus
        // four more lines.
        assertEquals(LeashMobsConfig.DEFAULT_VANILLA.size() + 4, Files.readAllLines(file).size());
        // The fresh file contains no false, so every default setting is on.
        assertFalse(Files.readString(file).contains("false"));
        // Only two keys are written. The following checks show that every missing key falls back
        // to its default, on.
        Files.writeString(file, "general.enable_modded_mobs=false\nvanilla.minecraft\\:bee=false\n");
        LeashMobsConfig edited = LeashMobsConfig.load();
        assertFalse(edited.moddedMobLeashing() || edited.isVanillaEnabled("minecraft:bee"));
        assertTrue(edited.villagerLeashing() && edited.isVanillaEnabled("minecraft:zombie"));

        LeashMobsConfig config = LeashMobsConfig.decode("general.enable_villagers=false\n");
        assertTrue(config.moddedMobLeashing());
        assertEquals(LeashMobsConfig.DEFAULT_VANILLA, config.vanillaToggles());
        config.setModdedMobLeashing(false);
        config.vanillaToggles().put("minecraft:bee", false);
        // Encoding and decoding again must keep every value, including the ones changed after the
        // first decode.
        LeashMobsConfig decoded = LeashMobsConfig.decode(config.encode());
        assertFalse(decoded.villagerLeashing() || decoded.moddedMobLeashing());
        assertEquals(config.vanillaToggles(), decoded.vanillaToggles());
    }

    @Test
    void joiningClientGetsTheSettingsAndOnlyAnOperatorsEditIsSavedAppliedAndSent() {
        configure("vanilla.minecraft\\:bee=false");
        join(0);
        // Joining delivered the server settings, so the client sees bees disabled.
        assertFalse(LeashMobsPlusClient.effectiveConfig().isVanillaEnabled("minecraft:bee"));
        LeashMobsPlusClient.applyToServer(LeashMobsConfig.decode("general.enable_villagers=false"));
        // A level-0 player's edit changes neither the server settings nor the client copy:
        // villagers stay on.
        assertTrue(LeashMobsPlus.config().villagerLeashing() && LeashMobsPlusClient.effectiveConfig().villagerLeashing());

        join(2);
        // The operator's edit travels as encoded settings and must reach the server settings, the
        // client copy and the file.
        ClientPlayNetworking.send(new ConfigSync.ApplyPayload("general.enable_villagers=false"));
        assertFalse(villagersOn() || LeashMobsConfig.load().villagerLeashing());
    }

    @Test
    void screenShowsTheClientSettingsAndSavingSendsOrAppliesTheEdit() {
        configure("general.enable_modded_mobs=false");
        join(2);
        ClothConfigScreen screen = openScreen();
        // Entry 1 is the modded-mob toggle. It shows off because the joined client received the
        // server settings.
        assertFalse(screen.categories.get(0).entries.get(1).getValue());
        screen.categories.get(0).entries.get(1).setValue(true);
        screen.saveAll();
        assertTrue(LeashMobsPlus.config().moddedMobLeashing());

        // With no client player the screen cannot send the edit, so saving must apply and store it
        // locally. The later join and file load show the change took effect on the server and was
        // stored.
        Minecraft.getInstance().player = null;
        screen = openScreen();
        screen.categories.get(0).entries.get(0).setValue(false);
        screen.saveAll();
        join(0);
        assertFalse(villagersOn() || LeashMobsConfig.load().villagerLeashing());
    }

    @Test
    void reloadCommandAppliesAHandEditForOperatorsOnly() throws Exception {
        ServerPlayer operator = join(2);
        Files.writeString(file, "general.enable_villagers=false\n");
        // The level-0 player fails the command's requirement, so execution throws before the
        // reload runs and the hand edit stays unapplied.
        assertThrows(CommandSyntaxException.class, () -> SERVER.getCommandDispatcher().execute("leashmobsplus reload", player.createCommandSourceStack()));
        assertTrue(LeashMobsPlus.config().villagerLeashing());
        SERVER.getCommandDispatcher().execute("leashmobsplus reload", operator.createCommandSourceStack());
        // After the operator's reload, both the server settings and the joined client's copy have
        // villagers off.
        assertFalse(villagersOn());
    }
}
