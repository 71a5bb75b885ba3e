package app.calllog;

/** Marks the host of the favourites list; FavoriteContactAdapter hands it back to listeners, which cast it to the fragment. */
public interface FavoritesCallbacks {
}
