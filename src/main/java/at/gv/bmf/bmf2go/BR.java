package at.gv.bmf.bmf2go;

/**
 * Ids of the bindable properties, as the data binding compiler generates them. _all (0) means that
 * every property of the sender changed; the bindings notify the other properties by number.
 */
public class BR {
  public static final int _all = 0;
}
