/*
 * Background task that loads the list activity's items for one Vimeo item. It first shows a
 * blocking progress dialog on the UI thread. Off that thread it calls the user's loadItems with a
 * path built from the item name, plus the item id. Back on the UI thread it dismisses the dialog
 * and either caches the user and fills the list or shows a toast. The activity's progressDialog
 * must exist before execute, because onPreExecute uses it without a null check.
 */
package android.pidex.application.appvap.vimeo;

import android.os.AsyncTask;
import android.widget.Toast;

class VimeoItemListLoadTask extends AsyncTask<Void, Void, Void> {
    final VimeoItemListViewActivity listActivity;

    VimeoItemListLoadTask(VimeoItemListViewActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    protected void onPreExecute() {
        listActivity.progressDialog.setMessage("Please wait..");
        listActivity.progressDialog.setIndeterminate(true);
        listActivity.progressDialog.setCancelable(false);
        listActivity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Any failure here is dropped. items then keeps its earlier value, and if that is null the
        // toast appears.
        try {
            // Example: the item name "My Videos" becomes the path "my_videos".
            String itemPath = listActivity.itemName.replace(" ", "_").toLowerCase();
            listActivity.items = listActivity.user.loadItems(itemPath,
                    listActivity.itemId);
        } catch (final Exception error) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        showResults(result);
    }

    protected void showResults(Void result) {
        try {
            if (listActivity.progressDialog != null
                    && listActivity.progressDialog.isShowing()) {
                listActivity.progressDialog.dismiss();
            }
            // The user is cached under its name and the list populated only when the items were
            // loaded; otherwise a message says that they were not.
            if (listActivity.items != null) {
                VimeoApi.userCache.put(listActivity.userName, listActivity.user);
                listActivity.populateList();
            } else {
                Toast.makeText(listActivity, "The list could not be loaded.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
        }
    }
}
