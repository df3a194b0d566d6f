/*
 * Exercises a settings holder backed by the user preferences node "SyviDor". Tests either write
 * values into that node directly or call the class's setters, then call Theme.loadPreferences to
 * reread them and check the getters. The node, including its child nodes, is wiped before and
 * after every test and the class is reloaded, so no test depends on another's leftovers. One test
 * defines a second copy of the class in its own class loader to observe static initialization.
 * Another points the home directory elsewhere through a system property.
 */
package syvidor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThemeTest
{
    /**
     * The node that loadPreferences reads. Tests write keys here directly to simulate values
     * stored by an earlier run.
     */
    private final Preferences settings = Preferences.userRoot().node("SyviDor");

    /** Each test starts from empty settings and leaves the defaults in place for other tests. */
    @BeforeEach
    @AfterEach
    void clearSettings() throws Exception
    {
        // Child nodes such as "Object Windows" have to be removed one by one, because
        // Preferences.clear only drops the keys of this node itself.
        for (String child : settings.childrenNames()) {
            settings.node(child).removeNode();
        }
        settings.clear();
        // Without this reload, static values set by one test would stay in memory for the next
        // test even though the stored node is empty.
        Theme.loadPreferences();
    }

    @Test
    void loadingRewritesOrRejectsTheStoredDatePattern()
    {
        // A stored pattern comes back rewritten, so "yyyy MMM dd" reads as "y MMM d". The pattern
        // "bad" is replaced by the default.
        settings.put("Date Pattern","yyyy MMM dd");
        Theme.loadPreferences();
        assertEquals("y MMM d",Theme.getDatePattern());
        settings.put("Date Pattern","bad");
        Theme.loadPreferences();
        assertEquals(Theme.getDefaultDatePattern(),Theme.getDatePattern());
    }

    @Test
    void objectWindowsLoseBothBarsWhenTheClassLoads() throws Exception
    {
        // Both bars are stored as shown before the fresh class loads, so a false result can only
        // come from that class's own static initialization.
        settings.node("Object Windows").putBoolean("Show Status Bar",true);
        settings.node("Object Windows").putBoolean("Show Tool Bar",true);
        URL classes = Theme.class.getProtectionDomain().getCodeSource().getLocation();
        // Parenting the loader on the platform loader rather than the application loader makes it
        // define syvidor.Theme anew from the same code location. That runs the static initializer
        // a second time. The fresh class is not the compile-time Theme type, so it can only be
        // reached by reflection.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes},ClassLoader.getPlatformClassLoader())) {
            Class<?> freshTheme = Class.forName("syvidor.Theme",true,loader);
            assertEquals(false,freshTheme.getMethod("isStatusBarShown",String.class).invoke(null,"Object"));
            assertEquals(false,freshTheme.getMethod("isToolBarShown",String.class).invoke(null,"Object"));
        }
    }

    @Test
    void generalSettingsComeBackAfterLoading()
    {
        // Each setter has to store its value at once. Otherwise loadPreferences would overwrite
        // these in-memory values with defaults and the assertions below would fail.
        Theme.setShowMenuIcons(true);
        Theme.setHelpOffline(true);
        Theme.setDatePattern("MMM d y");
        Theme.setStartup(0);
        Theme.setSmallBodyIndex(3);
        Theme.setSortDesignationsByTime(true);
        Theme.setAntialias(false);
        Theme.setAnaglyphLeftMask(0x00FF00);
        Theme.loadPreferences();
        assertTrue(Theme.isShowMenuIcons() && Theme.isHelpOffline() && Theme.isSortDesignationsByTime());
        assertFalse(Theme.isAntialias());
        assertEquals("MMM d y",Theme.getDatePattern());
        assertEquals(0,Theme.getStartup());
        assertEquals(3,Theme.getSmallBodyIndex());
        assertEquals(0x00FF00,Theme.getAnaglyphLeftMask());
    }

    @Test
    void windowSettingsAndToolDefaults()
    {
        // Default visibility depends on the window kind: View and Table windows show their bars,
        // and Map windows show none.
        assertTrue(Theme.isStatusBarShown("View") && Theme.isToolBarShown("Table") && Theme.isToolPaletteShown("View"));
        assertFalse(Theme.isStatusBarShown("Map") || Theme.isToolBarShown("Map") || Theme.isToolPaletteShown("Map"));
        Theme.setStatusBarShown("Map",true);
        Theme.setToolBarShown("View",false);
        // Positions are set one past their defaults. The assertions of 3 and 1 below therefore
        // imply a default status bar position of 2 and a default tool bar position of 0.
        Theme.setStatusBarPosition("Map",Theme.getDefaultStatusBarPosition() + 1);
        Theme.setToolBarPosition("Map",Theme.getDefaultToolBarPosition() + 1);
        Theme.setToolPaletteShown("Map",true);
        assertTrue(Theme.isToolPaletteExpanded("Zoom"));
        Theme.setToolPaletteExpanded("Zoom",false);
        assertTrue(Theme.isStatusBarShown("Map") && Theme.isToolPaletteShown("Map"));
        assertFalse(Theme.isToolBarShown("View") || Theme.isToolPaletteExpanded("Zoom"));
        assertEquals(3,Theme.getStatusBarPosition("Map"));
        assertEquals(1,Theme.getToolBarPosition("Map"));
        // RulerTool's code is "XS" and GaugeTool's is "XH" in the Control bundle
        assertTrue(Theme.isToolShown("RulerTool"));
        // GaugeTool starts hidden while RulerTool starts shown, and setToolShown overrides the
        // default per tool name.
        assertFalse(Theme.isToolShown("GaugeTool"));
        Theme.setToolShown("GaugeTool",true);
        assertTrue(Theme.isToolShown("GaugeTool"));
    }

    @Test
    void directoriesAndRecentFiles(@TempDir Path home) throws Exception
    {
        // Theme derives its default directories from this property. It is cleared in the finally
        // block so later tests see the normal home again.
        System.setProperty("syvidor.home",home.toString());
        try {
            assertEquals(home.resolve("Sample Simulations").toFile(),Theme.getDirectory(DirectoryKind.SAMPLE_SIMULATION));
            assertEquals(home.resolve("Documents").toFile(),Theme.getDirectory(DirectoryKind.HELP));
            // An explicitly set directory replaces the one derived from the home property.
            Theme.setDirectory(DirectoryKind.HELP,new File("/elsewhere"));
            assertEquals(new File("/elsewhere"),Theme.getDirectory(DirectoryKind.HELP));

            // With no stored list, the recent files reflect the disk. The list is empty until the
            // sample viewpoint file exists under the home, and then that file is its only entry.
            assertTrue(Theme.getRecentFiles().getFiles().isEmpty());
            Path sample = home.resolve("Sample Simulations/English/Solar System/Viewpoints/Home Location.ast");
            Files.createDirectories(sample.getParent());
            Files.createFile(sample);
            assertEquals(List.of(sample.toFile()),Theme.getRecentFiles().getFiles());

            // A stored list is returned in the order its files were added.
            RecentFileList recent = new RecentFileList();
            recent.add(new File("a.ast"));
            recent.add(new File("b/c.ast"));
            Theme.setRecentFiles(recent);
            assertEquals(List.of(new File("a.ast"),new File("b/c.ast")),Theme.getRecentFiles().getFiles());
        }
        finally {
            System.clearProperty("syvidor.home");
        }
    }

    @Test
    void locationListAndHomeLocation()
    {
        // With nothing stored, the home location matches the catalog default field by field.
        Location home = Theme.getHomeLocation();
        Location greenwich = LocationCatalog.getDefaultLocation();
        assertEquals(greenwich.bodyId,home.bodyId);
        assertEquals(greenwich.name,home.name);
        assertEquals(greenwich.latitude,home.latitude);
        assertFalse(Theme.getLocationList().iterator().hasNext());

        // The home location and the location list must both survive a reload, including negative
        // coordinates and the list's order.
        Theme.setHomeLocation(new Location(301,"Crater",-0.5,1.25));
        LocationList list = new LocationList();
        list.add(new Location(399,"Summit",0.1,0.2));
        list.add(new Location(499,"Basin",-0.3,3.0));
        Theme.setLocationList(list);
        Theme.loadPreferences();
        home = Theme.getHomeLocation();
        assertEquals(301,home.bodyId);
        assertEquals("Crater",home.name);
        assertEquals(-0.5,home.latitude);
        assertEquals(1.25,home.longitude);
        // Each entry is flattened to text so the whole list can be checked with a single
        // assertion.
        List<String> read = new ArrayList<>();
        for (Location location : Theme.getLocationList()) {
            read.add(location.bodyId + " " + location.name + " " + location.latitude + " " + location.longitude);
        }
        assertEquals(List.of("399 Summit 0.1 0.2","499 Basin -0.3 3.0"),read);
    }

    @Test
    void stylesRoundTripAndDefaults()
    {
        // Unset styles come from their defaults. The open orbit style shares the closed orbit
        // style's font.
        assertEquals(Theme.createDefaultLuminousStyle().color,Theme.getLuminousStyle().color);
        assertEquals(Theme.createDefaultLuminousStyle().font,Theme.getLuminousStyle().getFont());
        assertEquals(Color.LIGHT_GRAY,Theme.getStarStyle().getColor());
        assertEquals(Theme.getClosedOrbitStyle().font,Theme.getOpenOrbitStyle().font);

        Theme.setLuminousStyle(new StyleSetting(new Color(10,20,30),new Font("Serif",Font.BOLD,15)));
        Theme.loadPreferences();
        StyleSetting style = Theme.getLuminousStyle();
        assertEquals(new Color(10,20,30),style.getColor());
        assertEquals(new Font("Serif",Font.BOLD,15),style.font);
        // getColor with an alpha keeps the stored red, green and blue and applies the given alpha,
        // so 100 yields (10,20,30,100).
        assertEquals(new Color(10,20,30,100),style.getColor(100));
    }

    @Test
    void tableSettings()
    {
        // With no stored name, the table font is whichever monospaced candidate
        // chooseDefaultTableFont picks from this fixed list.
        String chosen = Theme.chooseDefaultTableFont();
        assertEquals(chosen,Theme.getTableFontName());
        assertTrue(List.of("Lucida Sans Typewriter","Lucida Console","Menlo","Monaco","Consolas","Courier New","Monospaced").contains(chosen));

        Theme.setTableFontName("Serif");
        // Setting the name also installs a plain 12-point font of that name in UIManager for both
        // table cells and headers.
        assertEquals(new Font("Serif",Font.PLAIN,12),UIManager.getFont("Table.font"));
        assertEquals(new Font("Serif",Font.PLAIN,12),UIManager.getFont("TableHeader.font"));
        // Both flags are flipped from their defaults. The assertions after the reload therefore
        // imply that auto-resize defaults to false and detail popups default to true.
        Theme.setAutoResizeColumns(!Theme.getDefaultAutoResizeColumns());
        Theme.setShowCellDetailPopups(!Theme.getDefaultShowCellDetailPopups());
        Theme.setOpenNodes(4);
        Theme.loadPreferences();
        assertEquals("Serif",Theme.getTableFontName());
        assertTrue(Theme.isAutoResizeColumns());
        assertFalse(Theme.isShowCellDetailPopups());
        assertEquals(4,Theme.getOpenNodes());
    }

    @Test
    void dataSourceUrls()
    {
        // Each URL starts at its default until a setter replaces it. Changing the comets URL
        // leaves the MPC comets URL at its own default.
        assertEquals(Theme.getDefaultCometsUrl(),Theme.getCometsUrl());
        assertEquals(Theme.getDefaultCelesTrakCosmos1408DebrisUrl(),Theme.getCelesTrakCosmos1408DebrisUrl());
        Theme.setCometsUrl("https://example.org/comets");
        Theme.setCelesTrakCosmos1408DebrisUrl("https://example.org/debris");
        assertEquals("https://example.org/comets",Theme.getCometsUrl());
        assertEquals("https://example.org/debris",Theme.getCelesTrakCosmos1408DebrisUrl());
        assertEquals(Theme.getDefaultMpcCometsUrl(),Theme.getMpcCometsUrl());
    }
}
