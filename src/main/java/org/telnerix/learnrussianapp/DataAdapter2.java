/*
 * Fills FavActivity's horizontal category bar and turns a tap into a reload of the favourites
 * list. The activity passes in itself and the category list. Position 0 asks for every favourite.
 * Any other position first writes the category index into the activity's cat_no and then asks for
 * that category only. Views come from row_category, and the name is shown in tv_android.
 */
package org.telnerix.learnrussianapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The horizontal category bar of FavActivity: "All favorites", then one item per category.
 */
public class DataAdapter2 extends RecyclerView.Adapter<DataAdapter2.ViewHolder> {
    /**
     * Kept so that a tap can write cat_no and call the loaders on the same activity that shows the
     * list.
     */
    private FavActivity activity;
    /**
     * Position 0 holds the "All favorites" entry; the other entries follow the order of cat_name.
     */
    private ArrayList<Categories> category;

    public DataAdapter2(FavActivity activity, ArrayList<Categories> category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(category.get(position).getCategory_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time; the first item reloads every
                // favourite and leaves cat_no as it was.
                if (position == 0) {
                    activity.loadJSONFromAsset();
                } else {
                    // The bar has "All favorites" in front, so it is one position ahead of cat_name.
                    activity.cat_no = position - 1;
                    // cat_no has to be written before this call, which narrows the list by it;
                    // e.g. bar position 1 gives cat_no 0, the Greetings category.
                    activity.loadSpeceficJSONFromAsset();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return category.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_android);
        }
    }
}
