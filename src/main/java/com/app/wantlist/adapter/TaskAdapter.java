/*
 * Binds a list of booked tasks into RecyclerView rows, each shown from the point of view of a
 * buyer or a seller, followed by one progress footer row. onBindViewHolder fills a row from its
 * TaskDataItem and picks which action buttons to show from the service status and the two
 * extension flags. Those buttons call three private methods that post to the server and, on
 * success, change the same item in the shared list and rebind every row. The device location is
 * read from preferences once, in the constructor, and every row's distance uses it. A row tap
 * opens the booking detail screen, and the extend button hands the item to the listener.
 */
package com.app.wantlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.activity.BookingDetailActivity;
import com.app.wantlist.databinding.FooterLoaderBinding;
import com.app.wantlist.databinding.RowTaskBinding;
import com.app.wantlist.fragment.MyTaskFragment;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.TaskDataItem;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Rows are tasks from taskList at positions 0 to size minus 1, plus one footer at position size.
 * Views are reached through data binding classes, not findViewById.
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returned by getItemViewType only for the position just past the last task; every other
     * position gets the default type from super, which is 0, and is inflated as a task row.
     */
    public static final int VIEW_TYPE_LOADER = 2;

    /**
     * Read only when the footer is bound, so a change made through showLoading appears only at the
     * footer's next bind.
     */
    private boolean showLoader = false;

    public static int BOOK_RIDE = 1000;
    private MyTaskFragment myTaskFragment;

    /**
     * Device coordinates as strings, captured once at construction; if either is empty, no
     * distance is shown on any row of this adapter.
     */
    private String latitude = "";
    private String longitude = "";

    private Context mContext;
    private Activity mActivity;
    /**
     * The same list object the caller passed in. The request callbacks change its items by
     * position, and the footer sits at index taskList.size().
     */
    private List<TaskDataItem> taskList;
    private OnItemClickListener listener;
    /**
     * Compared case-insensitively with "buyer" and "seller". Any value other than "buyer" gets the
     * seller's names, images, distance and buttons, while the fee label tests "seller", so such a
     * value gets the cost label.
     */
    private String userType = "";

    public TaskAdapter(Context context, List<TaskDataItem> taskList, MyTaskFragment myTaskFragment, OnItemClickListener listener, String userType) {
        mContext = context;
        // The cast requires the context to be an Activity; the activity starts the detail screen
        // and is the owner passed to Glide.
        mActivity = (Activity) mContext;
        this.taskList = taskList;
        this.listener = listener;
        this.myTaskFragment = myTaskFragment;
        latitude = PrefsUtil.with(context).readString("latitude");
        longitude = PrefsUtil.with(context).readString("longitude");
        this.userType = userType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADER) {
            // Inflated without attaching to the parent, because RecyclerView adds the returned
            // view itself.
            FooterLoaderBinding footerLoaderBinding = DataBindingUtil.inflate(layoutInflater, R.layout.footer_loader, parent, false);
            return new LoaderViewHolder(footerLoaderBinding);
        } else {
            RowTaskBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_task, parent, false);
            return new MyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, not the position, picks the branch, matching the two types created
        // in onCreateViewHolder.
        if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            if (showLoader) {
                loaderViewHolder.footerLoaderBinding.pbFooter.setVisibility(View.VISIBLE);
            } else {
                loaderViewHolder.footerLoaderBinding.pbFooter.setVisibility(View.GONE);
            }

        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // Sellers see the fee labelled as pay, everyone else as cost; the colon and space are
            // appended to the string resource.
            if (userType.equalsIgnoreCase("seller")) {
                myViewHolder.binding.labelFee.setText(mContext.getResources().getString(R.string.label_task_pay) + ": ");
            } else {
                myViewHolder.binding.labelFee.setText(mContext.getResources().getString(R.string.label_task_cost) + ": ");
            }

            final TaskDataItem taskDataItem = taskList.get(position);
            // All four action groups are hidden first because rows are recycled. The status checks
            // below switch on only what that status needs, so statuses such as "r", "c", "cl" and
            // "d" show no buttons at all.
            myViewHolder.binding.llButton.setVisibility(View.GONE);
            myViewHolder.binding.llCancelButton.setVisibility(View.GONE);
            myViewHolder.binding.llAcceptRejectButton.setVisibility(View.GONE);
            myViewHolder.binding.llExtendEndButton.setVisibility(View.GONE);


            // Each row names the other party: a buyer sees the provider's display name, a seller
            // the customer's.
            if (userType.equalsIgnoreCase("buyer")) {
                myViewHolder.binding.tvUserName.setText(taskDataItem.getProviderDisplayName());
            } else {
                myViewHolder.binding.tvUserName.setText(taskDataItem.getCustomersDisplayName());
            }

            myViewHolder.binding.tvServiceName.setText(taskDataItem.getServiceName());
            myViewHolder.binding.tvDesc.setText(taskDataItem.getDescription());

            myViewHolder.binding.tvCategory.setText(taskDataItem.getCategoryName() + " > " + taskDataItem.getSubcategoryName());


            if (!Validator.isEmpty(taskDataItem.getServiceHours())) {

                // A value containing a colon is shown as it stands; otherwise it is parsed as a
                // whole number of minutes, e.g. "135" gives 135 / 60 = 2 and 135 % 60 = 15, shown
                // as "02:15".
                if (taskDataItem.getServiceHours().contains(":")) {
                    myViewHolder.binding.tvServiceHours.setText(taskDataItem.getServiceHours());
                } else {
                    // service hours are given in minutes
                    int hours = Integer.parseInt(taskDataItem.getServiceHours()) / 60;
                    int minutes = Integer.parseInt(taskDataItem.getServiceHours()) % 60;

                    System.out.printf("%02d:%02d", hours, minutes);
                    myViewHolder.binding.tvServiceHours.setText(String.format("%02d:%02d", hours, minutes));
                }
            }


            // Cleared first, so an empty fee or fare does not leave the recycled row's old value.
            myViewHolder.binding.tvFee.setText("");
            myViewHolder.binding.tvTransportation.setText("");
            // Both roles see the fee, but only sellers see the fare estimate and its container,
            // which buyers have hidden.
            if (userType.equalsIgnoreCase("buyer")) {
                if (!Validator.isEmpty(taskDataItem.getFullFillmentFee())) {
                    myViewHolder.binding.tvFee.setText(taskDataItem.getFullFillmentFee());
                }
                myViewHolder.binding.rlTransportation.setVisibility(View.GONE);
            } else {
                if (!Validator.isEmpty(taskDataItem.getFullFillmentFee())) {
                    myViewHolder.binding.tvFee.setText(taskDataItem.getFullFillmentFee());
                }

                if (!Validator.isEmpty(taskDataItem.getFareEstimate())) {
                    myViewHolder.binding.tvTransportation.setText(taskDataItem.getFareEstimate());
                }
                myViewHolder.binding.rlTransportation.setVisibility(View.VISIBLE);
            }
            // Status codes: p pending, a accepted, r rejected, c completed, cl cancelled, d
            // disputed, s started. For p, a buyer gets the cancel group and a seller the accept
            // and reject group.
            if (taskDataItem.getServiceStatus().equalsIgnoreCase("p")) {
                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_pending));
                if (userType.equalsIgnoreCase("buyer")) {
                    myViewHolder.binding.llButton.setVisibility(View.VISIBLE);
                    myViewHolder.binding.llCancelButton.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.binding.llAcceptRejectButton.setVisibility(View.VISIBLE);
                    myViewHolder.binding.llButton.setVisibility(View.VISIBLE);
                }
            } else if (taskDataItem.getServiceStatus().equalsIgnoreCase("a")) {
                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_accepted));
                if (userType.equalsIgnoreCase("buyer")) {
                    myViewHolder.binding.llButton.setVisibility(View.GONE);
                    myViewHolder.binding.llAcceptRejectButton.setVisibility(View.GONE);
                    myViewHolder.binding.llExtendEndButton.setVisibility(View.GONE);
                } else {
                    myViewHolder.binding.llButton.setVisibility(View.VISIBLE);
                    myViewHolder.binding.llAcceptRejectButton.setVisibility(View.GONE);
                }
            } else if (taskDataItem.getServiceStatus().equalsIgnoreCase("r")) {

                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_rejected));
            } else if (taskDataItem.getServiceStatus().equalsIgnoreCase("c")) {
                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_completed));
            } else if (taskDataItem.getServiceStatus().equalsIgnoreCase("cl")) {
                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_cancelled));
            } else if (taskDataItem.getServiceStatus().equalsIgnoreCase("d")) {
                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_disputed));
            } else if (taskDataItem.getServiceStatus().equalsIgnoreCase("s")) {
                myViewHolder.binding.tvServiceStatus.setText(mContext.getResources().getString(R.string.label_started));
                // A buyer gets the extend and end group, with the extend button only while no
                // extension request is open and the task is not yet extended, e.g. request "n" and
                // extended "n" shows it. A seller sees accept and reject only while a request is
                // open and the task is not yet extended.
                if (userType.equalsIgnoreCase("buyer")) {
                    myViewHolder.binding.llButton.setVisibility(View.VISIBLE);
                    myViewHolder.binding.llExtendEndButton.setVisibility(View.VISIBLE);

                    if (taskDataItem.getIsExtendedRequest().equalsIgnoreCase("n")) {
                        if (taskDataItem.getIsExtended().equalsIgnoreCase("y")) {
                            myViewHolder.binding.btnExtendService.setVisibility(View.GONE);
                        } else {
                            myViewHolder.binding.btnExtendService.setVisibility(View.VISIBLE);
                        }
                    } else {
                        myViewHolder.binding.btnExtendService.setVisibility(View.GONE);
                    }
                } else {
                    if (taskDataItem.getIsExtended().equalsIgnoreCase("y")) {
                        myViewHolder.binding.llButton.setVisibility(View.GONE);
                    } else {
                        if (taskDataItem.getIsExtendedRequest().equalsIgnoreCase("y")) {
                            myViewHolder.binding.llAcceptRejectButton.setVisibility(View.VISIBLE);
                            myViewHolder.binding.llButton.setVisibility(View.VISIBLE);
                        } else {
                            myViewHolder.binding.llButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (!Validator.isEmpty(taskDataItem.getServiceDeliveryType()))
                myViewHolder.binding.tvDeliveryType.setText(taskDataItem.getServiceDeliveryType());

            // If the date cannot be parsed, the stack trace is printed and the date view shows the
            // same text as for no date.
            if (!Validator.isEmpty(taskDataItem.getEstimatedServiceDate())) {
                // Util.formatDate2 declares ParseException, so reformatting the estimated date is
                // wrapped here.
                try {
                    myViewHolder.binding.tvDeliveryDate.setText(Util.formatDate2(taskDataItem.getEstimatedServiceDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    myViewHolder.binding.tvDeliveryDate.setText(mContext.getResources().getString(R.string.no_data));
                }
            } else {
                myViewHolder.binding.tvDeliveryDate.setText(mContext.getResources().getString(R.string.no_data));
            }

            // "y" is shown as fixed time, "n" as multi-hour, and any other non-empty value as
            // both.
            if (!Validator.isEmpty(taskDataItem.getServiceType())) {
                if (taskDataItem.getServiceType().equalsIgnoreCase("y")) {
                    myViewHolder.binding.tvServiceType.setText(mContext.getResources().getString(R.string.label_fixtime));
                } else if (taskDataItem.getServiceType().equalsIgnoreCase("n")) {
                    myViewHolder.binding.tvServiceType.setText(mContext.getResources().getString(R.string.label_multihour));

                } else {
                    myViewHolder.binding.tvServiceType.setText(mContext.getResources().getString(R.string.label_both));
                }
            }

            // Every status code sets a text colour. An unknown one keeps whatever colour the view
            // already had.
            if (!Validator.isEmpty(taskDataItem.getServiceStatus())) {
                // Pending is orange; rejected, cancelled and disputed are black; accepted,
                // completed and started are green.
                if (taskDataItem.getServiceStatus().equalsIgnoreCase("p")) {
                    myViewHolder.binding.tvServiceStatus.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                }
                if (taskDataItem.getServiceStatus().equalsIgnoreCase("r") || taskDataItem.getServiceStatus().equalsIgnoreCase("cl")
                        || taskDataItem.getServiceStatus().equalsIgnoreCase("d")) {
                    myViewHolder.binding.tvServiceStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));
                }

                if (taskDataItem.getServiceStatus().equalsIgnoreCase("a")) {
                    myViewHolder.binding.tvServiceStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                }

                if (taskDataItem.getServiceStatus().equalsIgnoreCase("c")) {
                    myViewHolder.binding.tvServiceStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                }

                if (taskDataItem.getServiceStatus().equalsIgnoreCase("s")) {
                    myViewHolder.binding.tvServiceStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                }
            }

            // The task status is shown as its own text. Ongoing, past and upcoming pick orange,
            // black and green backgrounds, matched case-insensitively, and any other value keeps
            // the view's current background.
            if (!Validator.isEmpty(taskDataItem.getTaskStatus())) {
                myViewHolder.binding.tvStatus.setText(taskDataItem.getTaskStatus());
                if (taskDataItem.getTaskStatus().equalsIgnoreCase("ongoing")) {
                    myViewHolder.binding.tvStatus.setBackgroundResource(R.drawable.shape_rounded_orange);
                }

                if (taskDataItem.getTaskStatus().equalsIgnoreCase("past")) {
                    myViewHolder.binding.tvStatus.setBackgroundResource(R.drawable.shape_rounded_black);
                }

                if (taskDataItem.getTaskStatus().equalsIgnoreCase("upcoming")) {
                    myViewHolder.binding.tvStatus.setBackgroundResource(R.drawable.shape_rounded_green);
                }
            }

            //Distance, cleared first so a task without coordinates shows none
            myViewHolder.binding.tvLocation.setText("");
            // The task's own coordinates give a first distance. The party coordinates checked
            // below replace it when present, so a buyer row with both task and provider
            // coordinates ends up showing the provider distance.
            if (!Validator.isEmpty(taskDataItem.getLatitude()) && !Validator.isEmpty(taskDataItem.getLongitude())
                    && !Validator.isEmpty(latitude) && !Validator.isEmpty(longitude)
            ) {
                String distanceString = Util.getDistance(latitude, longitude, taskDataItem.getLatitude(), taskDataItem.getLongitude());

                if (!Validator.isEmpty(distanceString))
                    myViewHolder.binding.tvLocation.setText(distanceString);
            }

            // The recycled row's picture is dropped first, so a person without one shows the default.
            Glide.with(mActivity).clear(myViewHolder.binding.ivProfile);
            // The default image is set right after the clear, so it shows until a remote load
            // finishes, or for good when no address is given.
            myViewHolder.binding.ivProfile.setImageResource(R.drawable.ic_no_user_img);
            // Buyer rows load the image from getProfileImage and measure to the provider's
            // coordinates; seller rows use the customer's image and coordinates.
            if (userType.equalsIgnoreCase("buyer")) {
                if (!Validator.isEmpty(taskDataItem.getProfileImage())) {
                    Glide.with(mActivity)
                            .load(taskDataItem.getProfileImage())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_no_user_img)).into(myViewHolder.binding.ivProfile);
                }

                if (!Validator.isEmpty(taskDataItem.getProviderLatitude()) && !Validator.isEmpty(taskDataItem.getProviderLongitude())
                        && !Validator.isEmpty(latitude) && !Validator.isEmpty(longitude)
                ) {
                    String distanceString = Util.getDistance(latitude, longitude, taskDataItem.getProviderLatitude(), taskDataItem.getProviderLongitude());

                    if (!TextUtils.isEmpty(distanceString)) {
                        myViewHolder.binding.tvLocation.setText(distanceString);
                    }
                }
            } else {
                if (!Validator.isEmpty(taskDataItem.getCustomerProfileImg())) {
                    Glide.with(mActivity)
                            .load(taskDataItem.getCustomerProfileImg())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_no_user_img)).into(myViewHolder.binding.ivProfile);
                }

                if (!Validator.isEmpty(taskDataItem.getCustomersLatitude()) && !Validator.isEmpty(taskDataItem.getCustomersLongitude())
                        && !Validator.isEmpty(latitude) && !Validator.isEmpty(longitude)
                ) {
                    String distanceString = Util.getDistance(latitude, longitude, taskDataItem.getCustomersLatitude(), taskDataItem.getCustomersLongitude());

                    if (!TextUtils.isEmpty(distanceString)) {
                        myViewHolder.binding.tvLocation.setText(distanceString);
                    }
                }
            }

            // The tap hides llButton at once, and the rebind after the reply decides whether it
            // comes back. An open extension request sends the answer to the extension call,
            // otherwise to the booking call. The position is read at click time, not captured at
            // bind time.
            myViewHolder.binding.btnAcceptService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myViewHolder.binding.llButton.setVisibility(View.GONE);
                    if (taskDataItem.getIsExtendedRequest().equalsIgnoreCase("n")) {
                        acceptRejectServiceRequest(myViewHolder.getAdapterPosition(), "a");
                    } else {
                        acceptRejectExtendServiceRequest(myViewHolder.getAdapterPosition(), "a");
                    }
                }
            });

            // Cancel always answers the booking itself with "cl" and never goes to the extension
            // call.
            myViewHolder.binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myViewHolder.binding.llButton.setVisibility(View.GONE);

                    acceptRejectServiceRequest(myViewHolder.getAdapterPosition(), "cl");
                }
            });

            // The same choice between booking and extension as accept, with "r"; unlike accept, it
            // leaves llButton as it is.
            myViewHolder.binding.btnRejectService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskDataItem.getIsExtendedRequest().equalsIgnoreCase("n")) {
                        acceptRejectServiceRequest(myViewHolder.getAdapterPosition(), "r");
                    } else {
                        acceptRejectExtendServiceRequest(myViewHolder.getAdapterPosition(), "r");
                    }
                }
            });

            // Both the booking id and the whole item are passed. putExtra accepts the item only
            // because TaskDataItem is Parcelable or Serializable.
            myViewHolder.binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent bookRide = new Intent(mContext, BookingDetailActivity.class);
                    bookRide.putExtra("id", taskDataItem.getBookingId());
                    bookRide.putExtra("taskDataItem", taskDataItem);
                    mActivity.startActivity(bookRide);
                }
            });

            myViewHolder.binding.btnEndService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the ends of started tasks reach here, since the end button's group is
                    // shown only for status "s" on buyer rows.
                    endService(myViewHolder.getAdapterPosition());
                }
            });

            myViewHolder.binding.btnExtendService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No request is made here; the listener receives the item and handles the
                    // extension.
                    listener.onExtentService(taskDataItem);
                }
            });
        }
    }

    /**
     * Only stores the flag and calls no notify method; the caller must rebind the footer, at
     * position taskList.size(), to show or hide the progress bar.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the footer. Otherwise one footer follows the tasks,
        // so an empty list gives just the footer and three tasks give four rows.
        if (taskList == null) return 0;
        else if (taskList.size() == 0) return 1;
        else return taskList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position taskList.size() is the footer, e.g. index 3 of a three-task list. The list
        // cannot be null here, because getItemCount returns 0 for null and no position is then
        // asked for.
        return position == taskList.size() ? VIEW_TYPE_LOADER : super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it belongs to a place in the list rather than to a
        // task and changes when tasks move.
        return position;
    }

    /**
     * Implemented by the owner of the list; of its two methods, only onExtentService is called by
     * this adapter.
     */
    public interface OnItemClickListener {
        public void onBookingDetail(TaskDataItem taskDataItem);

        public void onExtentService(TaskDataItem taskDataItem);

    }


    /**
     * Keeps the row binding so onBindViewHolder and the click handlers reach the row's views
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RowTaskBinding binding;

        private MyViewHolder(RowTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the footer binding, whose progress bar follows showLoader each time it is bound.
     */
    private class LoaderViewHolder extends RecyclerView.ViewHolder {
        FooterLoaderBinding footerLoaderBinding;

        private LoaderViewHolder(FooterLoaderBinding footerLoaderBinding) {
            super(footerLoaderBinding.getRoot());
            this.footerLoaderBinding = footerLoaderBinding;
        }
    }

    private void acceptRejectServiceRequest(final int position, final String serviceStatus) {

        // The status read before the call is written back on failure. That still triggers a
        // rebind, which brings back the buttons the click hid.
        final String serviceOldStatus = taskList.get(position).getServiceStatus();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The signed-in user's id is read from preferences at call time and sent as provider_id
        // for either role.
        params.put("provider_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("booking_id", "" + taskList.get(position).getBookingId());
        params.put("booking_status", serviceStatus);

        // The reply is parsed into a CommonModel, whose status flag picks the branch and whose
        // message is shown as a toast either way.
        new ApiCall(mContext, null, "https://api.example/web/ws/v1.0/service.handlebookingrequest",
                params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {

                try {
                    CommonModel commonModel = (CommonModel) obj;
                    // On success the item takes the status just sent, so the rebind shows its new
                    // label, colour and buttons, e.g. "cl" shows cancelled with no buttons.
                    if (commonModel.isStatus()) {
                        taskList.get(position).setServiceStatus(serviceStatus);
                        notifyDataSetChanged();
                        ToastMaster.showToastShort(mContext, commonModel.getMessage());
                    } else {
                        taskList.get(position).setServiceStatus(serviceOldStatus);
                        notifyDataSetChanged();
                        ToastMaster.showToastShort(mContext, commonModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Left empty: the request is neither tracked nor cancelled from this adapter.
            @Override
            public void onAsync(AsyncTask task) {

            }

            @Override
            public void onCancelled() {

            }

        }, "POST");
    }

    /**
     * Answers an extension request. Only "a" marks the task as extended ("y"); any other answer
     * stores "n". Either answer closes the request ("n"). Failure changes nothing locally.
     */
    private void acceptRejectExtendServiceRequest(final int position, final String extendServiceStatus) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("provider_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("booking_id", "" + taskList.get(position).getBookingId());
        // The answer goes under extend_service_status, with the same provider and booking ids as a
        // booking answer.
        params.put("extend_service_status", extendServiceStatus);

        new ApiCall(mContext, null, "https://api.example/web/ws/v1.0/service.acceptRejectExtendServiceRequest",
                params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {

                try {
                    CommonModel commonModel = (CommonModel) obj;
                    // For example, "a" gives isExtended "y" and closes the request, so on rebind a
                    // started row hides llButton for the seller and the extend button for the
                    // buyer. "r" gives "n" for both, which shows the buyer's extend button again.
                    if (commonModel.isStatus()) {
                        taskList.get(position).setIsExtended(extendServiceStatus.equalsIgnoreCase("a") ? "y" : "n");
                        taskList.get(position).setIsExtendedRequest("n");
                        notifyDataSetChanged();
                        ToastMaster.showToastShort(mContext, commonModel.getMessage());
                    } else {
                        ToastMaster.showToastShort(mContext, commonModel.getMessage());
                    }
                } catch (Exception e) {
                    // As in the booking answer, a reply that is null or of another type is only
                    // printed here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask task) {

            }

            @Override
            public void onCancelled() {

            }

        }, "POST");
    }

    /**
     * Posts the end of the service for this booking, using the same id parameters as the other two
     * calls.
     */
    private void endService(final int position) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("provider_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("booking_id", "" + taskList.get(position).getBookingId());

        new ApiCall(mContext, null, "https://api.example/web/ws/v1.0/service.end_service",
                params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {

                try {
                    CommonModel commonModel = (CommonModel) obj;
                    if (commonModel.isStatus()) {
                        // On success the item becomes "c", which on rebind shows completed in
                        // green with every action group hidden.
                        taskList.get(position).setServiceStatus("c");
                        notifyDataSetChanged();
                        ToastMaster.showToastShort(mContext, commonModel.getMessage());
                    } else {
                        // On failure the status is left unchanged and nothing is rebound; only the
                        // server's message is shown.
                        ToastMaster.showToastShort(mContext, commonModel.getMessage());
                    }
                } catch (Exception e) {
                    // A missing or mistyped reply lands here and leaves the list untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask task) {

            }

            @Override
            public void onCancelled() {

            }

        }, "POST");
    }
}
