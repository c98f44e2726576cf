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
    ArrayList<GetStaff> GetStaff = null;
    Context context;
    public StaffAdapter(Context applicationContext,ArrayList<GetStaff> GetStaff) {
        this.GetStaff = GetStaff;
        context = applicationContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardviewstaff,parent,false);
        return new ViewHolder(v,context,GetStaff);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetStaff GetStaffs = GetStaff.get(position);
        String Empname = " Name: "+GetStaffs.getEmpname();
        String Empmob = " Mobile: "+GetStaffs.getEmpmobile();
        String EmpOccupation = " Occupation: "+GetStaffs.getEmpoccupation();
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
        public ViewHolder(View itemView, Context ctx, ArrayList<GetStaff> mdata) {
            super(itemView);
            this.ctx = ctx;
            this.mdata = mdata;
            txtEmpname = (TextView) itemView.findViewById(R.id.txtEmpname);
            txtEmpmob = (TextView) itemView.findViewById(R.id.txtEmpmob);
            txtEmpocc = (TextView) itemView.findViewById(R.id.txtEmpOccupation);
            txtEmpname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position=getAdapterPosition();
            GetStaff myData=mdata.get(position);
            Intent i=new Intent(ctx,StaffDetail.class);
            i.addFlags(i.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("Empname", myData.getEmpname());
            i.putExtra("Empmobile",myData.getEmpmobile());
            i.putExtra("Empoccupation", myData.getEmpoccupation());
            i.putExtra("Empemail", myData.getEmpemail());
            i.putExtra("EmpID", myData.getEmpID());
            i.putExtra("Empaddress", myData.getEmpaddress());
            ctx.startActivity(i);
        }
    }

}
