/*
 * Shows the category grid in a RecyclerView, with an asset image and a name for each category, and
 * gates the last thirty categories behind the in-app product russian_all. The adapter owns a
 * BillingProcessor and acts as its handler. Both the lock overlays and the click behaviour ask it
 * whether that product is purchased each time they run. Clicking an open category starts
 * CategoryDetail with the row position as the cat_id extra; clicking a locked one calls
 * purchaseMethod on the hosting Main2 activity.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> implements BillingProcessor.IBillingHandler{
    int lastPosition = -1;
    private Context context;
    private ArrayList<Categories> category;
    Intent intent;
    public  BillingProcessor bp;


    public DataAdapter(Context context,  ArrayList<Categories> category) {
        this.category= category;
        this.context=context;
        // The adapter passes itself as the billing handler, so the callbacks below receive billing
        // events.
        bp = new BillingProcessor(context, "YOUR_LICENSE_KEY",this);


    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The last 30 categories are locked until purchased
        int setUnlocked = category.size()-30;



        try{
                Glide.with(context)
                        .load("file:///android_asset/cat_images/"+category.get(position).getCategory_name().toLowerCase()+".png")
                        .into(viewHolder.img);

            }catch(RuntimeException exception) {

            }
        viewHolder.name.setText(category.get(position).getCategory_name());



        // Example: with 52 categories setUnlocked is 22, so positions 22 to 51 show the tint, lock
        // and lock background until purchased. Every branch sets visibility explicitly because a
        // recycled holder may still carry the overlay from an earlier locked row.
        if(position >= setUnlocked) {
                if (!bp.isPurchased("russian_all")) {
                    viewHolder.tint.setVisibility(View.VISIBLE);
                    viewHolder.lock.setVisibility(View.VISIBLE);
                    viewHolder.lock_bg.setVisibility(View.VISIBLE);
                }

               if (bp.isPurchased("russian_all")) {
                    viewHolder.tint.setVisibility(View.GONE);
                    viewHolder.lock.setVisibility(View.GONE);
                   viewHolder.lock_bg.setVisibility(View.GONE);
                }
            }else {
               viewHolder.tint.setVisibility(View.GONE);
              viewHolder.lock.setVisibility(View.GONE);
               viewHolder.lock_bg.setVisibility(View.GONE);
            }

        lastPosition = position;



        // The lock check is repeated at click time, so a purchase made after binding opens the
        // category without a rebind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int setUnlocked = category.size()-30;

                if(position >=  setUnlocked)
                {

                    // Here the context must be a Main2 activity, because it is cast to reach
                    // purchaseMethod.
                    if(!bp.isPurchased("russian_all")){
                         ((Main2)context).purchaseMethod();


                    }
                    else if(bp.isPurchased("russian_all")){
                        intent=new Intent(context,CategoryDetail.class);
                        // The adapter position is passed on as the category index.
                        intent.putExtra("cat_id", position);
                        viewHolder.itemView.getContext().startActivity(intent);
                    }

                }else{

                        intent=new Intent(context,CategoryDetail.class);
                        intent.putExtra("cat_id", position);
                        viewHolder.itemView.getContext().startActivity(intent);
                }



            }
        });

    }


    @Override
    public int getItemCount() {
        return category.size();
    }

    /**
     * The billing callbacks take no action; purchase state is read on demand through
     * bp.isPurchased.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    /**
     * Holds the row's name, image and lock overlay views, looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public Dialog dialog;

        private TextView name;
        private ImageView img;
        public   BillingProcessor bp;
        public ImageView tint;
        public ImageView lock;
        public ImageView lock_bg;


        public ViewHolder(View view) {
            super(view);


            name = view.findViewById(R.id.tv_android);
            img = view.findViewById(R.id.img_android);
            tint=view.findViewById(R.id.tint);
            lock=view.findViewById(R.id.lock);
            lock_bg=view.findViewById(R.id.lockbg);


        }
    }
}
