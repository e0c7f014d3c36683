/*
 * Turns a row position into a call to one of ProfileAdapter's callbacks, chosen by type. 0 calls
 * loginCallback, 1 calls groupClickCallback, and any other value calls shareGroupClickCallback
 * with the GroupItem's group at that position.
 */
package app.profile

class ProfileAdapterCallback(val adapter: ProfileAdapter, val type: Int) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (type) {
            0 -> adapter.loginCallback.invoke()
            1 -> adapter.groupClickCallback
                    .invoke((adapter.currentList[position] as GroupItem).group)
            else -> adapter.shareGroupClickCallback
                    .invoke((adapter.currentList[position] as GroupItem).group)
        }
    }

}
