/*
 * Turns a list of CallerDetails into list rows, each showing the caller's picture, name and
 * number. Each row reuses the recycled row view when the ListView passes one in, and inflates a
 * new row only when it does not.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.R;

import java.util.ArrayList;

/**
 * A row per saved caller: picture, name and number.
 */
public class ContactListAdapter extends ArrayAdapter<CallerDetails> {

    public ContactListAdapter(Context context, ArrayList<CallerDetails> callers) {
        super(context, R.layout.sa_item_contact, callers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse. attachToRoot is
        // false because the ListView adds the returned row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sa_item_contact, parent, false);
        }
        CallerDetails caller = getItem(position);
        ImageView profileImage = convertView.findViewById(R.id.propic);
        TextView nameText = convertView.findViewById(R.id.name);
        TextView numberText = convertView.findViewById(R.id.number);
        // The stored value is a plain file path. It parses to a URI with no scheme, which
        // setImageURI loads from that path.
        profileImage.setImageURI(Uri.parse(caller.getImguri()));
        nameText.setText(caller.getName());
        numberText.setText(caller.getNumber());
        return convertView;
    }
}
