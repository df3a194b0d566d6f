/*
 * Keeps the application's settings in one java.util.prefs node. Class initialization runs
 * loadPreferences, which caches each setting from its key or from a default, and then forces the
 * Object window bars off. Per-window bar and palette flags live in a child node named by the
 * window title plus " Windows". Styles, locations and recent files are handed to objects that read
 * from and save to their own child nodes. Directory, tool and download-source settings are read
 * straight from storage with a computed default on each call.
 */
package syvidor;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

/**
 * Holds the application's user preferences in the "SyviDor" node under the user root. Most
 * values are cached in static fields at class load, and each setter updates the field before
 * writing the same key through. Window, tool, directory, recent-file and URL settings are not
 * cached and are read from storage on each call. Every key literal must match between the read in
 * loadPreferences or a getter and the write in its setter.
 */
public final class Theme
{
  // user interface
  private static final Font labelFont = UIManager.getFont("Label.font");

  // preferences
  private static final Preferences settings = Preferences.userRoot().node("SyviDor");
  /**
   * Filled by loadPreferences from the "Location List" child node, with an empty list passed as
   * the fallback; setLocationList replaces it and saves it to the same node.
   */
  private static LocationList locationList;
  /**
   * The fallback comes from LocationCatalog.getDefaultLocation, the same source that
   * getDefaultHomeLocation returns.
   */
  private static Location homeLocation;
  private static boolean showMenuIcons;
  private static boolean showMenuTips;
  private static boolean helpOffline;
  /**
   * After loading, this holds a normalized pattern that DateTimeFormatter accepts; a value set
   * through setDatePattern is kept as given until the next load.
   */
  private static String datePattern;
  /**
   * The default of 2 comes from getDefaultStartup; the value is stored as a plain int with no
   * range check here.
   */
  private static int startup;
  /**
   * This class offers only a getter, so the value comes from loadPreferences, with true when the
   * key is absent.
   */
  private static boolean showDialogIcons;
  /**
   * The default of -15 is read at load; this class has no setter for it.
   */
  private static int significantDigits;
  /**
   * The defaults are 0.001 here and 1E07 for largestNormal; both are read once at load and have no
   * setters in this class.
   */
  private static double smallestNormal;
  private static double largestNormal;
  /**
   * Persisted under "Small Body Index" with default 0 and written back by setSmallBodyIndex.
   */
  private static int smallBodyIndex;
  private static boolean appendSourcesToNames;
  private static boolean appendEpochsToNames;
  private static boolean sortDesignationsByTime;
  /**
   * Read once with default true; this class has no setter for it.
   */
  private static boolean jumpToHome;
  private static boolean useRightButtonForNavigation;
  private static boolean antialias;

  // visualization
  private static StyleSetting starStyle;
  private static StyleSetting luminousStyle;
  private static StyleSetting reflectiveStyle;
  private static StyleSetting closedOrbitStyle;
  private static StyleSetting openOrbitStyle;
  private static StyleSetting trackStyle;
  private static StyleSetting velocityStyle;
  private static StyleSetting accelerationStyle;
  private static StyleSetting coordinateAxisStyle;
  private static StyleSetting eclipticGridStyle;
  private static StyleSetting equatorialGridStyle;
  private static StyleSetting galacticGridStyle;
  private static StyleSetting horizontalGridStyle;
  private static StyleSetting angleStyle;
  private static StyleSetting constellationStyle;
  private static StyleSetting skeletonStyle;

  // view
  private static float rotationSensitivity;
  private static float translationSensitivity;
  private static float mouseWheelSensitivity;
  private static float keyboardSensitivity;
  private static float magnificationSensitivity;
  private static float brightnessSensitivity;
  private static float velocitySensitivity;
  private static float accelerationSensitivity;
  private static float anaglyphSensitivity;
  /**
   * Packed int masks stored with putInt; the defaults come from getDefaultAnaglyphLeftMask and
   * getDefaultAnaglyphRightMask.
   */
  private static int anaglyphLeftMask;
  private static int anaglyphRightMask;
  /**
   * Read with a default of 150 and exposed only through getFisheyeThreshold.
   */
  private static float fisheyeThreshold;

  // table
  private static String tableFontName;
  /**
   * The three table flags below are cached and write through under "Auto-Resize Columns", "Show
   * Cell Detail Popups" and "Open Nodes".
   */
  private static boolean autoResizeColumns;
  private static boolean showCellDetailPopups;
  private static int openNodes;

  /**
   * Static initializers run in textual order, so this block must stay below the labelFont and
   * settings declarations; if it moved above them, loadPreferences would see null for both.
   */
  static
  {
    // Fills every cached field before any getter can be reached, because the getters only return
    // fields.
    loadPreferences();

    // Object windows start without status bar and tool bar
    setStatusBarShown("Object", false);
    // These writes run on every class load and are unconditional, so any choice stored for Object
    // window bars is reset to false at each start.
    setToolBarShown("Object", false);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // preferences

  public static void loadPreferences()
  {
    // Each object-valued setting is built from its child node together with a default instance;
    // that default is built on every load, even when the node already holds data.
    locationList = new LocationList(settings.node("Location List"), new LocationList());
    homeLocation = new Location(settings.node("Home Location"), LocationCatalog.getDefaultLocation());
    showMenuIcons = settings.getBoolean("Show Menu Icons", getDefaultShowMenuIcons());
    showMenuTips = settings.getBoolean("Show Menu Tips", getDefaultShowMenuTips());
    helpOffline = settings.getBoolean("Help Offline", getDefaultHelpOffline());
    // The default is assigned first so that the lookup below falls back to it when the key is
    // absent.
    datePattern = getDefaultDatePattern();
    datePattern = settings.get("Date Pattern", datePattern);
    // Collapses four-letter year and two-letter day fields, so a stored "yyyy-MM-dd" becomes
    // "y-MM-d"; the default "u MMM d" passes through unchanged. The normalized form is only
    // cached, and the stored key keeps its original text.
    datePattern = datePattern.replace("yyyy", "y").replace("dd", "d"); // normalize year and day fields
    // ofPattern throws IllegalArgumentException on a malformed pattern; in that case the cache
    // falls back to the default and the bad stored value stays in storage.
    try { DateTimeFormatter.ofPattern(datePattern); }
    catch (IllegalArgumentException e) { datePattern = getDefaultDatePattern(); }
    startup = settings.getInt("Startup", getDefaultStartup());
    // Several defaults below are inline literals rather than getDefault methods, so they can only
    // be changed here.
    showDialogIcons = settings.getBoolean("Show Dialog Icons", true);
    significantDigits = settings.getInt("Significant Digits", -15);
    smallestNormal = settings.getDouble("Smallest Normal", 0.001);
    largestNormal = settings.getDouble("Largest Normal", 1E07);
    smallBodyIndex = settings.getInt("Small Body Index", 0);
    appendSourcesToNames = settings.getBoolean("Append Sources To Names", false);
    appendEpochsToNames = settings.getBoolean("Append Epochs To Names", false);
    sortDesignationsByTime = settings.getBoolean("Sort Designations By Time", false);
    jumpToHome = settings.getBoolean("Jump To Home", true);
    useRightButtonForNavigation = settings.getBoolean("Use Right Button For Navigation",
      getDefaultUseRightButtonForNavigation());
    antialias = settings.getBoolean("Antialias", getDefaultAntialias());
    // Default label fonts take their family from labelFont, which was captured from UIManager at
    // class load; this requires "Label.font" to be present then, and a later look-and-feel change
    // does not alter these defaults.
    starStyle = new StyleSetting(settings.node("Star Style"), new StyleSetting(Color.LIGHT_GRAY,
      new Font(labelFont.getName(), Font.PLAIN, 11)));
    luminousStyle = new StyleSetting(settings.node("Luminous Style"), createDefaultLuminousStyle());
    reflectiveStyle = new StyleSetting(settings.node("Reflective Style"), createDefaultReflectiveStyle());
    closedOrbitStyle = new StyleSetting(settings.node("Closed Orbit Style"), createDefaultClosedOrbitStyle());
    openOrbitStyle = new StyleSetting(settings.node("Open Orbit Style"), createDefaultOpenOrbitStyle());
    trackStyle = new StyleSetting(settings.node("Track Style"), createDefaultTrackStyle());
    velocityStyle = new StyleSetting(settings.node("Velocity Style"), createDefaultVelocityStyle());
    accelerationStyle = new StyleSetting(settings.node("Acceleration Style"), createDefaultAccelerationStyle());
    coordinateAxisStyle = new StyleSetting(settings.node("Coordinate Axis Style"), createDefaultCoordinateAxisStyle());
    eclipticGridStyle = new StyleSetting(settings.node("Ecliptic Grid Style"), createDefaultEclipticGridStyle());
    equatorialGridStyle = new StyleSetting(settings.node("Equatorial Grid Style"), createDefaultEquatorialGridStyle());
    galacticGridStyle = new StyleSetting(settings.node("Galactic Grid Style"), createDefaultGalacticGridStyle());
    horizontalGridStyle = new StyleSetting(settings.node("Horizontal Grid Style"), createDefaultHorizontalGridStyle());
    angleStyle = new StyleSetting(settings.node("Angle Style"), createDefaultAngleStyle());
    // Constellation, skeleton and star styles build their defaults inline and have no
    // createDefault method or setter.
    constellationStyle = new StyleSetting(settings.node("Constellation Style"), new StyleSetting(
      new Color(142, 57, 57), new Font(labelFont.getName(), Font.BOLD, 13)));
    skeletonStyle = new StyleSetting(settings.node("Skeleton Style"), new StyleSetting(new Color(200, 200, 57),
      new Font(labelFont.getName(), Font.PLAIN, 13)));
    // Sensitivities are read as floats with fixed defaults and have getters only; there is no
    // range check, so a stored zero or negative value is passed to callers as is.
    rotationSensitivity = settings.getFloat("Rotation Sensitivity", 1.0f);
    translationSensitivity = settings.getFloat("Translation Sensitivity", 1.0f);
    mouseWheelSensitivity = settings.getFloat("Mouse Wheel Sensitivity", 0.02f);
    keyboardSensitivity = settings.getFloat("Keyboard Sensitivity", 10f);
    magnificationSensitivity = settings.getFloat("Magnification Sensitivity", 1.1f);
    brightnessSensitivity = settings.getFloat("Brightness Sensitivity", 1.25f);
    velocitySensitivity = settings.getFloat("Velocity Sensitivity", 10f);
    accelerationSensitivity = settings.getFloat("Acceleration Sensitivity", 10f);
    anaglyphSensitivity = settings.getFloat("Anaglyph Sensitivity", 10f);
    anaglyphLeftMask = settings.getInt("Anaglyph Left Mask", getDefaultAnaglyphLeftMask());
    anaglyphRightMask = settings.getInt("Anaglyph Right Mask", getDefaultAnaglyphRightMask());
    fisheyeThreshold = settings.getFloat("Fisheye Threshold", 150f);
    // Java evaluates the default argument before the lookup, so chooseDefaultTableFont queries the
    // installed fonts on every load, even when a name is stored. Loading only caches the name;
    // UIManager is updated only by setTableFontName.
    tableFontName = settings.get("Table Font Name", chooseDefaultTableFont());
    autoResizeColumns = settings.getBoolean("Auto-Resize Columns", getDefaultAutoResizeColumns());
    showCellDetailPopups = settings.getBoolean("Show Cell Detail Popups", getDefaultShowCellDetailPopups());
    openNodes = settings.getInt("Open Nodes", getDefaultOpenNodes());
  }

  /**
   * This is not cached, so each call reads the "Directory" child node, keyed by the enum
   * constant's name.
   */
  public static File getDirectory(DirectoryKind directoryKind)
  {
    Preferences directoriesPreferences = settings.node("Directory");
    String key = directoryKind.name();
    String defaultDirectory;
    // Sample simulations and help default to folders under the application directory; every other
    // kind defaults to the user's home directory.
    if (directoryKind == DirectoryKind.SAMPLE_SIMULATION)
      defaultDirectory = AppDirectories.getApplicationDirectory().getPath() + File.separator + "Sample Simulations";
    else if (directoryKind == DirectoryKind.HELP)
      defaultDirectory = AppDirectories.getApplicationDirectory().getPath() + File.separator + "Documents";
    else
      defaultDirectory = System.getProperty("user.home");
    // When the key is absent, the result is the default path, for example the application
    // directory plus "Documents" for HELP.
    return new File(directoriesPreferences.get(key, new File(defaultDirectory).getPath()));
  }

  /**
   * The key is directoryKind.name(), the same key getDirectory reads, so renaming an enum constant
   * orphans its stored directory.
   */
  public static void setDirectory(DirectoryKind directoryKind, File directory)
  {
    settings.node("Directory").put(directoryKind.name(), directory.getPath());
  }

  /**
   * Builds a fresh list on each call; it holds the sample viewpoint file only if that file exists,
   * and is empty otherwise.
   */
  public static RecentFileList createDefaultDocuments()
  {
    RecentFileList defaultDocuments = new RecentFileList();
    // The path is assembled from the application directory plus fixed folder names joined with the
    // platform separator.
    File file = new File(new StringBuilder().append(AppDirectories.getApplicationDirectory().getPath())
      .append(File.separator).append("Sample Simulations")
      .append(File.separator).append("English")
      .append(File.separator).append("Solar System")
      .append(File.separator).append("Viewpoints")
      .append(File.separator).append("Home Location.ast").toString());
    if (file.exists())
      defaultDocuments.add(file);
    return defaultDocuments;
  }

  /**
   * Each call builds a new RecentFileList from storage, passing a freshly built default list; none
   * is cached.
   */
  public static RecentFileList getRecentFiles()
  {
    return new RecentFileList(settings.node("Recent Files"), createDefaultDocuments());
  }

  /**
   * Saves to the same "Recent Files" node that getRecentFiles reads.
   */
  public static void setRecentFiles(RecentFileList value)
  {
    value.save(settings.node("Recent Files"));
  }

  public static LocationList getLocationList()
  {
    return locationList;
  }

  /**
   * Caches the passed object and saves it to the node that loadPreferences reads from.
   */
  public static void setLocationList(LocationList value)
  {
    locationList = value;
    locationList.save(settings.node("Location List"));
  }

  /**
   * Builds nothing itself; it returns the catalog's default location, which is also the load
   * fallback for homeLocation.
   */
  public static Location getDefaultHomeLocation()
  {
    return LocationCatalog.getDefaultLocation();
  }

  public static Location getHomeLocation()
  {
    return homeLocation;
  }

  /**
   * Like the other object setters, this replaces the cache and then saves to the node name used in
   * loadPreferences; the two literals must match.
   */
  public static void setHomeLocation(Location value)
  {
    homeLocation = value;
    homeLocation.save(settings.node("Home Location"));
  }

  public static boolean getDefaultShowMenuIcons()
  {
    return false;
  }

  public static boolean isShowMenuIcons()
  {
    return showMenuIcons;
  }

  /**
   * Boolean setters follow one pattern: update the field first, then write the same key that
   * loadPreferences reads with this method's default counterpart.
   */
  public static void setShowMenuIcons(boolean value)
  {
    showMenuIcons = value;
    settings.putBoolean("Show Menu Icons", showMenuIcons);
  }

  public static boolean getDefaultShowMenuTips()
  {
    return true;
  }

  public static boolean isShowMenuTips()
  {
    return showMenuTips;
  }

  public static void setShowMenuTips(boolean value)
  {
    showMenuTips = value;
    settings.putBoolean("Show Menu Tips", showMenuTips);
  }

  public static boolean getDefaultHelpOffline()
  {
    return false;
  }

  public static boolean isHelpOffline()
  {
    return helpOffline;
  }

  public static void setHelpOffline(boolean value)
  {
    helpOffline = value;
    settings.putBoolean("Help Offline", helpOffline);
  }

  public static String getDefaultDatePattern()
  {
    return "u MMM d";
  }

  public static String getDatePattern()
  {
    return datePattern;
  }

  /**
   * The value is stored and cached as given, with no normalization and no validation. Both are
   * applied only on the next loadPreferences, which may then swap in the default.
   */
  public static void setDatePattern(String value)
  {
    datePattern = value;
    settings.put("Date Pattern", datePattern);
  }

  public static int getDefaultStartup()
  {
    return 2;
  }

  public static int getStartup()
  {
    return startup;
  }

  /**
   * The value is written without bounds checking; getDefaultStartup supplies 2 when nothing is
   * stored.
   */
  public static void setStartup(int value)
  {
    startup = value;
    settings.putInt("Startup", startup);
  }

  /**
   * The getters from here to getLargestNormal return values fixed at load time, since this class
   * has no setter for them.
   */
  public static boolean isShowDialogIcons()
  {
    return showDialogIcons;
  }

  public static int getSignificantDigits()
  {
    return significantDigits;
  }

  public static double getSmallestNormal()
  {
    return smallestNormal;
  }

  public static double getLargestNormal()
  {
    return largestNormal;
  }

  public static int getSmallBodyIndex()
  {
    return smallBodyIndex;
  }

  public static void setSmallBodyIndex(int value)
  {
    smallBodyIndex = value;
    settings.putInt("Small Body Index", smallBodyIndex);
  }

  public static boolean isAppendSourcesToNames()
  {
    return appendSourcesToNames;
  }

  public static void setAppendSourcesToNames(boolean value)
  {
    appendSourcesToNames = value;
    settings.putBoolean("Append Sources To Names", appendSourcesToNames);
  }

  public static boolean isAppendEpochsToNames()
  {
    return appendEpochsToNames;
  }

  public static void setAppendEpochsToNames(boolean value)
  {
    appendEpochsToNames = value;
    settings.putBoolean("Append Epochs To Names", appendEpochsToNames);
  }

  public static boolean isSortDesignationsByTime()
  {
    return sortDesignationsByTime;
  }

  public static void setSortDesignationsByTime(boolean value)
  {
    sortDesignationsByTime = value;
    settings.putBoolean("Sort Designations By Time", sortDesignationsByTime);
  }

  /**
   * Not cached: each call reads the child node named title plus " Windows", for example "View
   * Windows". The default is true only for titles that equal View, Table, Structure or Ephemeris
   * exactly, case included.
   */
  public static boolean isStatusBarShown(String windowTitle)
  {
    return settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString())
      .getBoolean("Show Status Bar", windowTitle.equals("View") || windowTitle.equals("Table")
      || windowTitle.equals("Structure") || windowTitle.equals("Ephemeris"));
  }

  /**
   * Writes to the same per-title node and key that isStatusBarShown reads.
   */
  public static void setStatusBarShown(String windowTitle, boolean value)
  {
    settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString()).putBoolean("Show Status Bar",
      value);
  }

  /**
   * The getter below repeats the literal 2 instead of calling this method, so both must change
   * together.
   */
  public static int getDefaultStatusBarPosition()
  {
    return 2;
  }

  public static int getStatusBarPosition(String windowTitle)
  {
    return settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString())
      .getInt("Status Bar Position", 2);
  }

  /**
   * The position is stored as given; this class does not check its range.
   */
  public static void setStatusBarPosition(String windowTitle, int value)
  {
    settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString())
      .putInt("Status Bar Position", value);
  }

  /**
   * Uses the same default rule as isStatusBarShown: true for View, Table, Structure and Ephemeris,
   * and false for any other title.
   */
  public static boolean isToolBarShown(String windowTitle)
  {
    return settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString())
      .getBoolean("Show Tool Bar", windowTitle.equals("View") || windowTitle.equals("Table")
      || windowTitle.equals("Structure") || windowTitle.equals("Ephemeris"));
  }

  public static void setToolBarShown(String windowTitle, boolean value)
  {
    settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString()).putBoolean("Show Tool Bar",
      value);
  }

  /**
   * getToolBarPosition repeats the literal 0 instead of calling this method, so both must change
   * together.
   */
  public static int getDefaultToolBarPosition()
  {
    return 0;
  }

  public static int getToolBarPosition(String windowTitle)
  {
    return settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString()).getInt("Tool Bar Position",
      0);
  }

  public static void setToolBarPosition(String windowTitle, int value)
  {
    settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString()).putInt("Tool Bar Position",
      value);
  }

  /**
   * By default only the View window shows the palette; every other title defaults to hidden.
   */
  public static boolean isToolPaletteShown(String windowTitle)
  {
    return settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString())
      .getBoolean("Show Tool Palette", windowTitle.equals("View"));
  }

  public static void setToolPaletteShown(String windowTitle, boolean value)
  {
    settings.node(new StringBuilder().append(windowTitle).append(" Windows").toString()).putBoolean("Show Tool Palette",
      value);
  }

  /**
   * Flags live in one shared "Tool Palette Expanded" node keyed by the title itself, and default
   * to expanded.
   */
  public static boolean isToolPaletteExpanded(String title)
  {
    return settings.node("Tool Palette Expanded").getBoolean(title, true);
  }

  public static void setToolPaletteExpanded(String title, boolean expanded)
  {
    settings.node("Tool Palette Expanded").putBoolean(title, expanded);
  }

  /**
   * The default comes from the bundle entry named genericClass plus "+ToolType".
   */
  public static boolean isToolShown(String genericClass)
  {
    String type = Messages.getString("Resources/Bundles/Control/Control",
      new StringBuilder().append(genericClass).append("+ToolType").toString());
    // The default is true only when that entry is exactly two characters long and its second
    // character is 'S'; a three-character value with 'S' second still gives false.
    return settings.node("Show Tool").getBoolean(genericClass,
      type.length() == 2 && type.charAt(1) == 'S');
  }

  /**
   * The key is the same genericClass string that isToolShown reads, in the "Show Tool" node.
   */
  public static void setToolShown(String genericClass, boolean value)
  {
    settings.node("Show Tool").putBoolean(genericClass, value);
  }

  public static boolean isJumpToHome()
  {
    return jumpToHome;
  }

  public static boolean getDefaultUseRightButtonForNavigation()
  {
    return false;
  }

  public static boolean isUseRightButtonForNavigation()
  {
    return useRightButtonForNavigation;
  }

  /**
   * Only the cache and storage change here; code that already read the old value is not notified.
   */
  public static void setUseRightButtonForNavigation(boolean value)
  {
    useRightButtonForNavigation = value;
    settings.putBoolean("Use Right Button For Navigation", useRightButtonForNavigation);
  }

  public static boolean getDefaultAntialias()
  {
    return true;
  }

  public static boolean isAntialias()
  {
    return antialias;
  }

  /**
   * Writes the "Antialias" key, which loadPreferences reads with getDefaultAntialias as the
   * fallback.
   */
  public static void setAntialias(boolean value)
  {
    antialias = value;
    settings.putBoolean("Antialias", antialias);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // visualization

  public static StyleSetting getStarStyle()
  {
    // The star style has no setter, so it keeps whatever loadPreferences built.
    return starStyle;
  }

  /**
   * Each call builds a new StyleSetting, so the object loadPreferences uses as a fallback is never
   * shared with other callers.
   */
  public static StyleSetting createDefaultLuminousStyle()
  {
    return new StyleSetting(new Color(57, 255, 57), new Font(labelFont.getName(), Font.PLAIN, 11));
  }

  public static StyleSetting getLuminousStyle()
  {
    return luminousStyle;
  }

  /**
   * Node names in the style setters must match the literals in loadPreferences, or saved styles
   * would not be found on the next start.
   */
  public static void setLuminousStyle(StyleSetting style)
  {
    luminousStyle = style;
    luminousStyle.save(settings.node("Luminous Style"));
  }

  /**
   * Same color as the luminous default, but the label font is one point smaller (10 instead of
   * 11).
   */
  public static StyleSetting createDefaultReflectiveStyle()
  {
    return new StyleSetting(new Color(57, 255, 57), new Font(labelFont.getName(), Font.PLAIN, 10));
  }

  public static StyleSetting getReflectiveStyle()
  {
    return reflectiveStyle;
  }

  public static void setReflectiveStyle(StyleSetting style)
  {
    reflectiveStyle = style;
    reflectiveStyle.save(settings.node("Reflective Style"));
  }

  public static StyleSetting createDefaultClosedOrbitStyle()
  {
    return new StyleSetting(new Color(85, 85, 255), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getClosedOrbitStyle()
  {
    return closedOrbitStyle;
  }

  public static void setClosedOrbitStyle(StyleSetting style)
  {
    closedOrbitStyle = style;
    closedOrbitStyle.save(settings.node("Closed Orbit Style"));
  }

  public static StyleSetting createDefaultOpenOrbitStyle()
  {
    return new StyleSetting(new Color(255, 57, 57), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getOpenOrbitStyle()
  {
    return openOrbitStyle;
  }

  public static void setOpenOrbitStyle(StyleSetting style)
  {
    openOrbitStyle = style;
    openOrbitStyle.save(settings.node("Open Orbit Style"));
  }

  public static StyleSetting createDefaultTrackStyle()
  {
    return new StyleSetting(new Color(255, 57, 255), new Font(labelFont.getName(), Font.PLAIN, 11));
  }

  public static StyleSetting getTrackStyle()
  {
    return trackStyle;
  }

  public static void setTrackStyle(StyleSetting style)
  {
    trackStyle = style;
    trackStyle.save(settings.node("Track Style"));
  }

  public static StyleSetting createDefaultVelocityStyle()
  {
    return new StyleSetting(new Color(255, 255, 57), new Font(labelFont.getName(), Font.PLAIN, 11));
  }

  public static StyleSetting getVelocityStyle()
  {
    return velocityStyle;
  }

  public static void setVelocityStyle(StyleSetting style)
  {
    velocityStyle = style;
    velocityStyle.save(settings.node("Velocity Style"));
  }

  public static StyleSetting createDefaultAccelerationStyle()
  {
    return new StyleSetting(new Color(57, 255, 255), new Font(labelFont.getName(), Font.PLAIN, 11));
  }

  public static StyleSetting getAccelerationStyle()
  {
    return accelerationStyle;
  }

  public static void setAccelerationStyle(StyleSetting style)
  {
    accelerationStyle = style;
    accelerationStyle.save(settings.node("Acceleration Style"));
  }

  /**
   * This default alone uses the logical SERIF family at size 15 instead of the label font's
   * family.
   */
  public static StyleSetting createDefaultCoordinateAxisStyle()
  {
    return new StyleSetting(new Color(255, 142, 57), new Font(Font.SERIF, Font.PLAIN, 15));
  }

  public static StyleSetting getCoordinateAxisStyle()
  {
    return coordinateAxisStyle;
  }

  public static void setCoordinateAxisStyle(StyleSetting style)
  {
    coordinateAxisStyle = style;
    coordinateAxisStyle.save(settings.node("Coordinate Axis Style"));
  }

  public static StyleSetting createDefaultEclipticGridStyle()
  {
    return new StyleSetting(new Color(199, 255, 57), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getEclipticGridStyle()
  {
    return eclipticGridStyle;
  }

  public static void setEclipticGridStyle(StyleSetting style)
  {
    eclipticGridStyle = style;
    eclipticGridStyle.save(settings.node("Ecliptic Grid Style"));
  }

  public static StyleSetting createDefaultEquatorialGridStyle()
  {
    return new StyleSetting(new Color(255, 255, 199), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getEquatorialGridStyle()
  {
    return equatorialGridStyle;
  }

  public static void setEquatorialGridStyle(StyleSetting style)
  {
    equatorialGridStyle = style;
    equatorialGridStyle.save(settings.node("Equatorial Grid Style"));
  }

  public static StyleSetting createDefaultGalacticGridStyle()
  {
    return new StyleSetting(new Color(199, 255, 255), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getGalacticGridStyle()
  {
    return galacticGridStyle;
  }

  public static void setGalacticGridStyle(StyleSetting style)
  {
    galacticGridStyle = style;
    galacticGridStyle.save(settings.node("Galactic Grid Style"));
  }

  public static StyleSetting createDefaultHorizontalGridStyle()
  {
    return new StyleSetting(new Color(201, 201, 255), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getHorizontalGridStyle()
  {
    return horizontalGridStyle;
  }

  public static void setHorizontalGridStyle(StyleSetting style)
  {
    horizontalGridStyle = style;
    horizontalGridStyle.save(settings.node("Horizontal Grid Style"));
  }

  public static StyleSetting createDefaultAngleStyle()
  {
    return new StyleSetting(new Color(255, 199, 57), new Font(labelFont.getName(), Font.PLAIN, 12));
  }

  public static StyleSetting getAngleStyle()
  {
    return angleStyle;
  }

  public static void setAngleStyle(StyleSetting style)
  {
    angleStyle = style;
    angleStyle.save(settings.node("Angle Style"));
  }

  /**
   * Constellation and skeleton styles are getters only; their values come from storage or the
   * inline defaults in loadPreferences.
   */
  public static StyleSetting getConstellationStyle()
  {
    return constellationStyle;
  }

  public static StyleSetting getSkeletonStyle()
  {
    return skeletonStyle;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // view

  public static float getRotationSensitivity()
  {
    // The view sensitivities below are fixed after load; this class has no setters for them.
    return rotationSensitivity;
  }

  public static float getTranslationSensitivity()
  {
    return translationSensitivity;
  }

  public static float getMouseWheelSensitivity()
  {
    return mouseWheelSensitivity;
  }

  public static float getKeyboardSensitivity()
  {
    return keyboardSensitivity;
  }

  public static float getMagnificationSensitivity()
  {
    return magnificationSensitivity;
  }

  public static float getBrightnessSensitivity()
  {
    return brightnessSensitivity;
  }

  public static float getVelocitySensitivity()
  {
    return velocitySensitivity;
  }

  public static float getAccelerationSensitivity()
  {
    return accelerationSensitivity;
  }

  public static float getAnaglyphSensitivity()
  {
    return anaglyphSensitivity;
  }

  /**
   * This default and the right-mask default are also the load fallbacks, so both the reset value
   * and the start value come from here.
   */
  public static int getDefaultAnaglyphLeftMask()
  {
    return 0xFF0000;
  }

  public static int getAnaglyphLeftMask()
  {
    return anaglyphLeftMask;
  }

  /**
   * Each mask setter updates the cache and writes it with putInt under the key read in
   * loadPreferences.
   */
  public static void setAnaglyphLeftMask(int value)
  {
    anaglyphLeftMask = value;
    settings.putInt("Anaglyph Left Mask", anaglyphLeftMask);
  }

  public static int getDefaultAnaglyphRightMask()
  {
    return 0xFFFF;
  }

  public static int getAnaglyphRightMask()
  {
    return anaglyphRightMask;
  }

  public static void setAnaglyphRightMask(int value)
  {
    anaglyphRightMask = value;
    settings.putInt("Anaglyph Right Mask", anaglyphRightMask);
  }

  /**
   * Read once at load with a default of 150, and has no setter here.
   */
  public static float getFisheyeThreshold()
  {
    return fisheyeThreshold;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // table

  public static String chooseDefaultTableFont()
  {
    // The candidates are tried in order of preference for the detected platform; the first one
    // installed wins.
    String[] fontNames;
    if (PlatformInfo.isMac)
      fontNames = new String[] {"Lucida Sans Typewriter", "Lucida Console", "Menlo", "Monaco"};
    else if (PlatformInfo.isWindows)
      fontNames = new String[] {"Consolas", "Courier New"};
    else // Unix
      fontNames = new String[] {"Lucida Console"};
    String[] availableFontFamilyNames =
      GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    // binarySearch needs a sorted array; natural String order matches the search, so the lookup is
    // an exact, case-sensitive name match.
    Arrays.sort(availableFontFamilyNames);
    // Example: on Windows with Courier New installed but not Consolas, Consolas fails the search
    // and "Courier New" is returned.
    for (int i = 0; i < fontNames.length; ++i)
      if (Arrays.binarySearch(availableFontFamilyNames, fontNames[i]) >= 0)
        return fontNames[i];
    // Falls back to the logical Monospaced family when no candidate is installed.
    return "Monospaced";
  }

  public static String getTableFontName()
  {
    return tableFontName;
  }

  /**
   * Besides caching and storing the name, this puts a plain 12-point font into the UIManager table
   * defaults.
   */
  public static void setTableFontName(String value)
  {
    tableFontName = value;
    settings.put("Table Font Name", tableFontName);
    Font tableFont=new Font(tableFontName, Font.PLAIN, 12);
    // Swing reads UIManager defaults when a component's UI is installed, so tables already on
    // screen may keep their old font.
    UIManager.put("Table.font", tableFont);
    UIManager.put("TableHeader.font", tableFont);
  }

  public static boolean getDefaultAutoResizeColumns()
  {
    return false;
  }

  public static boolean isAutoResizeColumns()
  {
    return autoResizeColumns;
  }

  public static void setAutoResizeColumns(boolean value)
  {
    autoResizeColumns = value;
    settings.putBoolean("Auto-Resize Columns", autoResizeColumns);
  }

  public static boolean getDefaultShowCellDetailPopups()
  {
    return true;
  }

  public static boolean isShowCellDetailPopups()
  {
    return showCellDetailPopups;
  }

  /**
   * The stored value is the field just assigned, reached through the class name.
   */
  public static void setShowCellDetailPopups(boolean checked)
  {
    showCellDetailPopups = checked;
    settings.putBoolean("Show Cell Detail Popups", Theme.showCellDetailPopups);
  }

  public static int getDefaultOpenNodes()
  {
    return 1;
  }

  public static int getOpenNodes()
  {
    return openNodes;
  }

  /**
   * Stored as a plain int with no range check; getDefaultOpenNodes supplies 1 when nothing is
   * stored.
   */
  public static void setOpenNodes(int nodes)
  {
    openNodes = nodes;
    settings.putInt("Open Nodes", Theme.openNodes);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // orbital elements

  public static String getDefaultCometsUrl()
  {
    return "https://ssd.jpl.nasa.gov/dat/ELEMENTS.COMET";
  }

  /**
   * Source addresses are not cached: each getter reads its key with the matching default, so a set
   * is seen by the next get.
   */
  public static String getCometsUrl()
  {
    return settings.get("JPL Comets", getDefaultCometsUrl());
  }

  /**
   * Stores the string as given, with no parsing or validation in this class.
   */
  public static void setCometsUrl(String url)
  {
    settings.put("JPL Comets", url);
  }

  public static String getDefaultNumberedAsteroidsUrl()
  {
    return "https://ssd.jpl.nasa.gov/dat/ELEMENTS.NUMBR";
  }

  /**
   * The getter and setter of each source pair share one key literal, and the default method
   * supplies the address when the key is absent.
   */
  public static String getNumberedAsteroidsUrl()
  {
    return settings.get("JPL Numbered Asteroids", getDefaultNumberedAsteroidsUrl());
  }

  public static void setNumberedAsteroidsUrl(String url)
  {
    settings.put("JPL Numbered Asteroids", url);
  }

  public static String getDefaultUnnumberedAsteroidsUrl()
  {
    return "https://ssd.jpl.nasa.gov/dat/ELEMENTS.UNNUM";
  }

  public static String getUnnumberedAsteroidsUrl()
  {
    return settings.get("JPL Unnumbered Asteroids", getDefaultUnnumberedAsteroidsUrl());
  }

  public static void setUnnumberedAsteroidsUrl(String url)
  {
    settings.put("JPL Unnumbered Asteroids", url);
  }

  public static String getDefaultMpcCometsUrl()
  {
    return "https://www.minorplanetcenter.net/iau/Ephemerides/Comets/Soft00Cmt.txt";
  }

  public static String getMpcCometsUrl()
  {
    return settings.get("MPC Comets", getDefaultMpcCometsUrl());
  }

  public static void setMpcCometsUrl(String url)
  {
    settings.put("MPC Comets", url);
  }

  public static String getDefaultMpcAsteroidsUrl()
  {
    return "https://www.minorplanetcenter.net/iau/MPCORB/MPCORB.DAT.gz";
  }

  /**
   * The default address points to a gzip file; this class only stores the string and does no
   * download or decompression.
   */
  public static String getMpcAsteroidsUrl()
  {
    return settings.get("MPC Asteroids", getDefaultMpcAsteroidsUrl());
  }

  public static void setMpcAsteroidsUrl(String url)
  {
    settings.put("MPC Asteroids", url);
  }

  public static String getDefaultMpcAsteroidsDailyUrl()
  {
    return "https://www.minorplanetcenter.net/iau/MPCORB/DAILY.DAT";
  }

  public static String getMpcAsteroidsDailyUrl()
  {
    return settings.get("MPC Asteroids Daily", getDefaultMpcAsteroidsDailyUrl());
  }

  public static void setMpcAsteroidsDailyUrl(String url)
  {
    settings.put("MPC Asteroids Daily", url);
  }

  public static String getDefaultLowellAsteroidsUrl()
  {
    return "https://ftp.lowell.edu/pub/elgb/astorb.dat.gz";
  }

  public static String getLowellAsteroidsUrl()
  {
    return settings.get("Lowell Asteroids", getDefaultLowellAsteroidsUrl());
  }

  public static void setLowellAsteroidsUrl(String url)
  {
    settings.put("Lowell Asteroids", url);
  }

  public static String getDefaultCelesTrakRecentLaunchesUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=last-30-days&FORMAT=tle";
  }

  /**
   * The CelesTrak entries share one pattern: a group query string in the default and a distinct
   * key in storage.
   */
  public static String getCelesTrakRecentLaunchesUrl()
  {
    return settings.get("CelesTrak Recent Launches", getDefaultCelesTrakRecentLaunchesUrl());
  }

  public static void setCelesTrakRecentLaunchesUrl(String url)
  {
    settings.put("CelesTrak Recent Launches", url);
  }

  public static String getDefaultCelesTrakSpaceStationsUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=stations&FORMAT=tle";
  }

  public static String getCelesTrakSpaceStationsUrl()
  {
    return settings.get("CelesTrak Space Stations", getDefaultCelesTrakSpaceStationsUrl());
  }

  public static void setCelesTrakSpaceStationsUrl(String url)
  {
    settings.put("CelesTrak Space Stations", url);
  }

  public static String getDefaultCelesTrakBrightestSatellitesUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=visual&FORMAT=tle";
  }

  public static String getCelesTrakBrightestSatellitesUrl()
  {
    return settings.get("CelesTrak Brightest Satellites", getDefaultCelesTrakBrightestSatellitesUrl());
  }

  public static void setCelesTrakBrightestSatellitesUrl(String url)
  {
    settings.put("CelesTrak Brightest Satellites", url);
  }

  public static String getDefaultCelesTrakActiveSatellitesUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=active&FORMAT=tle";
  }

  public static String getCelesTrakActiveSatellitesUrl()
  {
    return settings.get("CelesTrak Active Satellites", getDefaultCelesTrakActiveSatellitesUrl());
  }

  public static void setCelesTrakActiveSatellitesUrl(String url)
  {
    settings.put("CelesTrak Active Satellites", url);
  }

  public static String getDefaultCelesTrakAnalystSatellitesUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=analyst&FORMAT=tle";
  }

  public static String getCelesTrakAnalystSatellitesUrl()
  {
    return settings.get("CelesTrak Analyst Satellites", getDefaultCelesTrakAnalystSatellitesUrl());
  }

  public static void setCelesTrakAnalystSatellitesUrl(String url)
  {
    settings.put("CelesTrak Analyst Satellites", url);
  }

  public static String getDefaultCelesTrakCosmos1408DebrisUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=1982-092&FORMAT=tle";
  }

  public static String getCelesTrakCosmos1408DebrisUrl()
  {
    // This key has no space after "CelesTrak", unlike its neighbours; the getter and setter use
    // the same literal, so changing it in one place would orphan stored values.
    return settings.get("CelesTrakCosmos 1408 Debris", getDefaultCelesTrakCosmos1408DebrisUrl());
  }

  public static void setCelesTrakCosmos1408DebrisUrl(String url)
  {
    settings.put("CelesTrakCosmos 1408 Debris", url);
  }

  public static String getDefaultCelesTrakFengyun1CDebrisUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=1999-025&FORMAT=tle";
  }

  public static String getCelesTrakFengyun1CDebrisUrl()
  {
    return settings.get("CelesTrak Fengyun 1C Debris", getDefaultCelesTrakFengyun1CDebrisUrl());
  }

  public static void setCelesTrakFengyun1CDebrisUrl(String url)
  {
    settings.put("CelesTrak Fengyun 1C Debris", url);
  }

  public static String getDefaultCelesTrakIridium33DebrisUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=iridium-33-debris&FORMAT=tle";
  }

  public static String getCelesTrakIridium33DebrisUrl()
  {
    // As with every source here, a stored empty string is returned as is, because get falls back
    // to the default only when the key is absent.
    return settings.get("CelesTrak Iridium 33 Debris", getDefaultCelesTrakIridium33DebrisUrl());
  }

  public static void setCelesTrakIridium33DebrisUrl(String url)
  {
    settings.put("CelesTrak Iridium 33 Debris", url);
  }

  public static String getDefaultCelesTrakCosmos2251DebrisUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=cosmos-2251-debris&FORMAT=tle";
  }

  public static String getCelesTrakCosmos2251DebrisUrl()
  {
    return settings.get("CelesTrak Cosmos 2251 Debris", getDefaultCelesTrakCosmos2251DebrisUrl());
  }

  public static void setCelesTrakCosmos2251DebrisUrl(String url)
  {
    settings.put("CelesTrak Cosmos 2251 Debris", url);
  }

  public static String getDefaultCelesTrakWeatherSatellitesUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=weather&FORMAT=tle";
  }

  public static String getCelesTrakWeatherSatellitesUrl()
  {
    return settings.get("CelesTrak Weather Satellites", getDefaultCelesTrakWeatherSatellitesUrl());
  }

  public static void setCelesTrakWeatherSatellitesUrl(String url)
  {
    settings.put("CelesTrak Weather Satellites", url);
  }

  public static String getDefaultCelesTrakEarthResourcesUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=resource&FORMAT=tle";
  }

  public static String getCelesTrakEarthResourcesUrl()
  {
    return settings.get("CelesTrak Earth Resources", getDefaultCelesTrakEarthResourcesUrl());
  }

  public static void setCelesTrakEarthResourcesUrl(String url)
  {
    settings.put("CelesTrak Earth Resources", url);
  }

  public static String getDefaultCelesTrakSpaceAndEarthScienceUrl()
  {
    return "https://celestrak.org/NORAD/elements/gp.php?GROUP=science&FORMAT=tle";
  }

  /**
   * Each call reads storage, so a value written through the setter below is returned on the next
   * call with no reload.
   */
  public static String getCelesTrakSpaceAndEarthScienceUrl()
  {
    return settings.get("CelesTrak Space And Earth Science", getDefaultCelesTrakSpaceAndEarthScienceUrl());
  }

  /**
   * The last source setter writes the same key its getter reads; loadPreferences does not touch
   * it.
   */
  public static void setCelesTrakSpaceAndEarthScienceUrl(String url)
  {
    settings.put("CelesTrak Space And Earth Science", url);
  }
}
