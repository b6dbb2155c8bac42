package app.cell;

/**
 * Common base of the records the collector gathers (Wi-Fi scans, location fixes).
 */
public abstract class CellRecordBase {
}
