/*
 * Lists saved contacts from the database, one row each with name, phone and two code fields, and
 * opens a detail screen on long press. The rows live in a list of string maps that the adapter
 * holds by reference. onResume refills that list from the database, reattaches the adapter, then
 * switches between the list and a no-data panel. A long press passes the chosen row's stored id to
 * the detail screen and closes this one.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewListContents extends AppCompatActivity {

    ListView listView;
    LinearLayout layNoData;
    Adapter adapter;
    /**
     * The adapter holds this same list, so clearing and refilling it here changes what the adapter
     * shows. Each map carries the keys name, phone, eng, acc and id, all as strings.
     */
    ArrayList<HashMap<String, String>> arrListitems;
    DataBaseHelper db = new DataBaseHelper(this);
    String strName = "", strPhone = "", strEng = "", strAcc="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_data);

        listView = (ListView) findViewById(R.id.listView);
        layNoData = (LinearLayout)findViewById(R.id.lay_no_data);

        arrListitems = new ArrayList<HashMap<String, String>>();
        adapter = new Adapter(getBaseContext(), arrListitems);


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                Intent newIntent = new Intent(getBaseContext(), SingleItemInfo.class);
                // The id string comes from the row's map. It is not the position, and not the
                // adapter's getItemId, which returns the row position.
                newIntent.putExtra("id",arrListitems.get(position).get("id").toString().trim());
                startActivity(newIntent);
                // Because this screen finishes, the list is rebuilt from the database the next
                // time it is opened.
                ViewListContents.this.finish();
                return true;
            }
        });

        // Nothing has been read yet, so the list is empty here and the no-data panel shows until
        // onResume fills it.
        if (arrListitems.size() == 0) {
            listView.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up contacts changed while another screen was in front.
        readData();
        if (arrListitems.size() == 0) {
            listView.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        }
    }

    private class Adapter extends BaseAdapter {
        Context mContext;
        ArrayList<HashMap<String, String>> listItem;

        private LayoutInflater inflate = null;

        public Adapter(Context context,
                       ArrayList<HashMap<String, String>> list_Item) {
            this.mContext = context;
            this.listItem = list_Item;
            inflate = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Caches the row's text views on the row view, so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            private TextView name, phone, acc, eng, id;
        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A null convertView means there is no row to reuse, so a new one is inflated and its
            // holder attached as the tag. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.phone = (TextView) convertView
                        .findViewById(R.id.txt_number);
                holder.name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.eng = (TextView) convertView.findViewById(R.id.txt_eng);
                holder.acc = (TextView) convertView.findViewById(R.id.txt_acc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Calls toString on each map value, so a null name, phone or code stored from the
            // database would throw here.
            holder.name.setText(listItem.get(position).get("name")
                    .toString());

            holder.phone.setText(listItem.get(position).get("phone")
                    .toString());

            holder.eng.setText(listItem.get(position).get("eng")
                    .toString());

            holder.acc.setText(listItem.get(position).get("acc")
                    .toString());

            return convertView;
        }
    }

    private void readData() {

        List<Contact> contact = db.getAllContacts();
        // Clearing first keeps repeated resumes from duplicating rows.
        arrListitems.clear();
        for (Contact c : contact) {
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put("name", c.getName());
            temp.put("phone", c.getPhoneNumber());
            temp.put("eng", c.getEngCode());
            temp.put("acc", c.getAccCode());
            // The numeric id is stored as text, which is what the long-press handler reads and
            // trims.
            temp.put("id", String.valueOf(c.getID()));
            arrListitems.add(temp);
        }
        // Setting the adapter again after the refill makes the list redraw from the new contents.
        listView.setAdapter(adapter);

    }
}
