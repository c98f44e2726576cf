/*
 * Shows staff members in a RecyclerView, one card per entry, with name, mobile and occupation each
 * behind a label. Tapping a card's name opens StaffDetail, passing that member's fields as intent
 * extras. The adapter hands its list and context to every ViewHolder, so the holder's click
 * handler can find the tapped item by adapter position and start the activity itself.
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

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {
    String id;
    /**
     * The same list reference is given to every ViewHolder, so the adapter and the click handlers
     * read the same data.
     */
    ArrayList<GetStaff> GetStaff = null;
    Context context;
    public StaffAdapter(Context applicationContext,ArrayList<GetStaff> GetStaff) {
        this.GetStaff = GetStaff;
        context = applicationContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so layout params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardviewstaff,parent,false);
        return new ViewHolder(v,context,GetStaff);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each value gets a label prefix, e.g. " Name: " followed by the name; a null value is
        // shown as "null" by string concatenation.
        GetStaff staff = GetStaff.get(position);
        String Empname = " Name: "+staff.getEmpname();
        String Empmob = " Mobile: "+staff.getEmpmobile();
        String EmpOccupation = " Occupation: "+staff.getEmpoccupation();
        holder.txtEmpocc.setText(EmpOccupation);
        holder.txtEmpmob.setText(Empmob);
        holder.txtEmpname.setText(Empname);
    }

    @Override
    public int getItemCount() {
        return GetStaff.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txtEmpname,txtEmpmob,txtEmpocc;
        ImageView imageView;
        ArrayList<GetStaff> mdata=new ArrayList<>();
        Context ctx;
        /**
         * The empty list from the field initializer is replaced by the adapter's list here.
         */
        public ViewHolder(View itemView, Context ctx, ArrayList<GetStaff> mdata) {
            super(itemView);
            this.ctx = ctx;
            this.mdata = mdata;
            txtEmpname = (TextView) itemView.findViewById(R.id.txtEmpname);
            txtEmpmob = (TextView) itemView.findViewById(R.id.txtEmpmob);
            txtEmpocc = (TextView) itemView.findViewById(R.id.txtEmpOccupation);
            // Only the name text view gets the listener; taps on the mobile or occupation text do
            // nothing.
            txtEmpname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position=getAdapterPosition();
            GetStaff staff=mdata.get(position);
            Intent i=new Intent(ctx,StaffDetail.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag lets this work with whatever context the adapter
            // was given.
            i.addFlags(i.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("Empname", staff.getEmpname());
            i.putExtra("Empmobile",staff.getEmpmobile());
            i.putExtra("Empoccupation", staff.getEmpoccupation());
            i.putExtra("Empemail", staff.getEmpemail());
            i.putExtra("EmpID", staff.getEmpID());
            i.putExtra("Empaddress", staff.getEmpaddress());
            ctx.startActivity(i);
        }
    }

}
