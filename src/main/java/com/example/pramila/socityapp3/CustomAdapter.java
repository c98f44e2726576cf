/*
 * Binds a list of MyData complaint records to cards in a RecyclerView, showing the date, the
 * complaint text and the flat number on each. Every ViewHolder keeps the same list and a context.
 * Tapping a card's date opens DetailComplaints with that record's fields as extras.
 */
package com.example.pramila.socityapp3;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    String id;
    /**
     * This list is handed to every ViewHolder, so the position lookup in onClick indexes this same
     * list.
     */
    ArrayList<MyData> mydata=null;
    Context context;
    public CustomAdapter(Context applicationContext, ArrayList<MyData> mydata) {
        this.mydata=mydata;
        this.context=applicationContext;
    }
    @Override
    public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardviewevent,parent,false);
        return new ViewHolder(v,context,mydata);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyData mydatas=mydata.get(position);
        String Date="Date: "+mydatas.getDate();
        String Description="Complaint: "+mydatas.getDescription();
        holder.txtdatetime.setText(Date);
        holder.txtDesc.setText(Description);
        holder.txtFlatNum.setText("Flat Number: "+mydatas.getFlatNo());
    }

    @Override
    public int getItemCount() {
        return mydata.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtDesc,txtdatetime,txtFlatNum;
        ArrayList<MyData> mdata=new ArrayList<>();
         Context ctx;
        ImageView imageView;
        public ViewHolder(View itemView,Context ctx,ArrayList<MyData> mdata) {
            super(itemView);
            this.ctx=ctx;
           this.mdata=mdata;
           txtDesc=(TextView)itemView.findViewById(R.id.txtDesc);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtDateTime);
           txtFlatNum=(TextView)itemView.findViewById(R.id.txtFlatNum);
            // Only the date view has a click listener; taps on the description or the flat number
            // do nothing.
            txtdatetime.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            int position=getAdapterPosition();
            MyData myData=mdata.get(position);
            Intent i=new Intent(ctx,DetailComplaints.class);
            // ctx need not be an activity, and starting an activity from a non-activity context
            // requires FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These extra keys must match the ones DetailComplaints reads.
            i.putExtra("Date",myData.getDate());
            i.putExtra("Description",myData.getDescription());
            i.putExtra("Flat_No",myData.getFlatNo());
            i.putExtra("Concern_To",myData.getConcernTo());
          i.putExtra("Complaint_ID",myData.getComplaintID());

            ctx.startActivity(i);
        }

    }

}
