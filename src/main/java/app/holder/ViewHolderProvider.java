/*
 * Supplies ItemBinder instances through createViewHolder, typed to the binder kind.
 */
package app.holder;

public interface ViewHolderProvider<VH extends ItemBinder> {
	VH createViewHolder();
}
