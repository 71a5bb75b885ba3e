package callbacks;

/** Marks the screen that FavoritesFragment reports its selection to (MainActivity). */
public interface FavoritesSelection {
}
