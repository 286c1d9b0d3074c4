/*
 * Lets a user register a piece of equipment: it loads category and village lists from the server
 * into two spinners, takes a camera photo, checks the owner fields and posts everything in one
 * request. onCreateView checks connectivity. Only when connected does fun() fetch both lists and
 * attach the submit handler, so until then the button has no listener. Spinner choices and the
 * photo result reach AddEquipment() through shared flags and path1. Each network callback returns
 * early once the fragment is detached. A successful add clears the form and replaces this screen
 * with MainFragment.
 */
package hp.mynavigation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * The application holds this fragment as its connection listener only between onResume and
 * onPause, so onNetworkConnectionChanged only fires while the screen is in the foreground.
 */
public class AddEquipmentFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {
    View v;
    Spinner spin_category,spin_village;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ArrayAdapter<String> arrayadapter;
    ArrayAdapter<String> villagearrayadapter;
    private ProgressDialog mProgress;
    private RetroFitAPI retroFitAPI;
    TextView equipmenttitle;
    /**
     * Read from shared preferences in onCreateView and passed unchanged to getVillages; it is null
     * if the key was never stored.
     */
    String districtid;
    Typeface tcfregister;
    EditText ownername,Address,Mobileno;
    /**
     * Spinner labels. Index 0 is a prompt row, so label i + 1 corresponds to server item i in
     * categories or villages.
     */
    List<String> stringlist,villagestringlist;
    List<CategoryPicBean.Category> categories;
    List<Villagebean.village> villages;
    Button add_eqp;
    String selectedItemText,villagevalue,categoryvalue;
    String path1;
    /**
     * mylistner sets categoryflag and villageflag on a real row and clears them on row 0.
     * onActivityResult sets imgflag once a photo arrives. AddEquipment checks category, then
     * village, then the text fields, then imgflag.
     */
    boolean categoryflag = false,imgflag=false,villageflag=false;
    ImageView image1;
    TextView spinnererror,spinnervillageerror;
    private ImageView imageview1;
    TypedFile file1;
    /**
     * CAMERA is the request code for the capture intent, and onActivityResult matches it.
     */
    private int GALLERY = 1, CAMERA = 2;
    private static final String IMAGE_DIRECTORY = "/Images";
    /**
     * Set to 1 when the image is tapped; onActivityResult accepts a camera result only while it is
     * 1.
     */
    int count=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_add_equipment, container, false);
        // Keeps the soft keyboard hidden when the form first appears, until the user taps a field.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        equipmenttitle= (TextView) v.findViewById(R.id.equipmenttitle);
        tcfregister = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");
        equipmenttitle.setTypeface(tcfregister);
        pref = getActivity().getSharedPreferences("krishi", Context.MODE_PRIVATE);
        districtid = pref.getString("districtid", null);
        imageview1 = (ImageView) v.findViewById(R.id.chooseimg1);
        // Tapping the image either launches the camera or, without camera permission, only asks
        // for it.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=1;
                takePhotoFromCamera();
            }
        });
        spinnererror = (TextView) v.findViewById(R.id.spinnererror);
        spinnererror.setVisibility(View.GONE);
        spinnervillageerror= (TextView) v.findViewById(R.id.spinnervillageerror);
        spinnervillageerror.setVisibility(View.GONE);
        ownername= (EditText) v.findViewById(R.id.et_owner_name);
        Mobileno= (EditText) v.findViewById(R.id.et_mobileno);
        Address= (EditText) v.findViewById(R.id.et_add);
        add_eqp= (Button) v.findViewById(R.id.btn_add_eqp);
        ownername.setTypeface(tcfregister);
        Mobileno.setTypeface(tcfregister);
        Address.setTypeface(tcfregister);
        add_eqp.setTypeface(tcfregister);
        spin_category = (Spinner) v.findViewById(R.id.spin_category);
        spin_category.setOnItemSelectedListener(mylistner);
        spin_village= (Spinner) v.findViewById(R.id.spin_village);
        spin_village.setOnItemSelectedListener(mylistner);
        // When offline this shows a dialog and loads nothing. When online it calls fun(), which
        // fills both spinners and attaches the submit handler.
        checkConnection();
        return v;
    }
    /**
     * Stops at the first failing check, with a toast and focus on the offending widget. The order
     * is category, village, name, mobile, address, then photo. The three field checks are chained
     * with &&, so only the first failing one shows its error. When everything passes, a
     * non-cancelable progress dialog blocks the screen until one of the two callbacks dismisses
     * it.
     */
    public void AddEquipment(){
        if(imgflag) {
             file1 = new TypedFile("image/*", new File(path1));
        }
        if (!categoryflag) {
            Toast.makeText(getContext(), "Select Category", Toast.LENGTH_LONG).show();
            spin_category.requestFocus();
            spinnererror.setVisibility(View.VISIBLE);
        } else if (!villageflag) {
            Toast.makeText(getContext(), "Select Village", Toast.LENGTH_LONG).show();
            spin_village.requestFocus();
            spinnervillageerror.setVisibility(View.VISIBLE);
        }
        else if (checkOwnerName() && checkOwnermobile() && checkOwneraddress()) {
            if (!imgflag) {
                Toast.makeText(getContext(), "Take Image", Toast.LENGTH_LONG).show();
            }
            else {
                retroFitAPI = DB_Connection.doConnection();
                if (categoryflag || villageflag) {
                    mProgress = new ProgressDialog(getContext());
                    mProgress.setMessage("Processing...");
                    mProgress.setCancelable(false);
                    mProgress.setIndeterminate(true);
                    mProgress.show();

                    // path1 holds the Base64-encoded photo. Row i of a spinner is server item i - 1,
                    // whose id is sent.
                    retroFitAPI.AddEquipment("API_KEY_PLACEHOLDER", categories.get(spin_category.getSelectedItemPosition() - 1).getId(), ownername.getText().toString(), Address.getText().toString(), villages.get(spin_village.getSelectedItemPosition() - 1).getId(), Mobileno.getText().toString(), path1, new Callback<Addbean>() {
                        @Override
                        public void success(Addbean addbean, Response response) {
                            // Responses can arrive after the user has left this screen; without
                            // this guard getContext() and getActivity() could return null here.
                            if (!isAdded()) return;
                            mProgress.dismiss();
                            Toast.makeText(getContext(), "Your Equipment has been successfully added", Toast.LENGTH_LONG).show();
                            ownername.getText().clear();
                            Address.getText().clear();
                            Mobileno.getText().clear();
                            // Returns both spinners to the prompt row, so that mylistner sees
                            // position 0 and clears the selection flags.
                            spin_category.setSelection(0);
                            spin_village.setSelection(0);
                            imageview1.setImageResource(R.drawable.photo);
                            MainFragment fragment = new MainFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame,fragment);
                            // Unlike commit(), this does not throw if the activity has already
                            // saved its state, which a late callback can run into.
                            fragmentTransaction.commitAllowingStateLoss();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAdded()) return;
                            mProgress.dismiss();
                            Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();
                            Log.e("image",error.toString());
                        }

                    });
                }
            }
        }
    }
    /**
     * Rejects blank input and any text shorter than 3 characters. The length test uses the
     * untrimmed text, so "  ab" (length 4, not blank) passes, while "ab" fails.
     */
    boolean checkOwnerName(){
        if (ownername.getText().toString().trim().isEmpty() || ownername.getText().toString().length()<3) {
            Toast.makeText(getContext(), "Please Enter Name...",  Toast.LENGTH_SHORT).show();
            ownername.setError( "Can not be empty" );
            ownername.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Only blankness and an untrimmed length of at least 10 characters are tested. The characters
     * themselves are not examined.
     */
    boolean checkOwnermobile(){
        if(Mobileno.getText().toString().trim().isEmpty() || Mobileno.getText().toString().length()<10){
            Toast.makeText(getContext(), "Please Enter Mobile Number...", Toast.LENGTH_SHORT).show();
            Mobileno.setError("Can not be empty");
            Mobileno.requestFocus();
            return false;
        }
        return  true;
        }
        /**
         * Any non-blank address is accepted.
         */
        boolean checkOwneraddress(){
            if(Address.getText().toString().trim().isEmpty()){
                Toast.makeText(getContext(), "Please Enter address...", Toast.LENGTH_SHORT).show();
                Address.setError("Can not be empty");
                Address.requestFocus();
                return false;
            }
            return true;
        }

    public boolean checkPermissionForCamera(){
        int result = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    /**
     * If the user has already declined once, only a toast is shown and no request is made.
     * Otherwise the system prompt opens with request code 3. ActivityCompat sends the answer to
     * the activity, not this fragment, so after granting the user must tap the image again.
     */
    public void requestPermissionForCamera(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
            Toast.makeText(getContext(), "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[] {android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int Storage_PERMISSION_REQUEST_CODE=2;
    public boolean checkPermissionForExternalstorage(){
        int result = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    public void requestPermissionForExternalstorage(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(getContext(), "Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, Storage_PERMISSION_REQUEST_CODE);
        }
    }
    /**
     * The capture intent carries no output location, so the camera app returns only a small
     * thumbnail bitmap in the result extras under "data".
     */
    private void takePhotoFromCamera() {
        if (!checkPermissionForCamera()) {
            requestPermissionForCamera();
        } else {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // A cancelled capture leaves the previous photo, path1 and imgflag unchanged.
        if (resultCode == this.getActivity().RESULT_CANCELED)
            return;
        if (requestCode == CAMERA && count==1) {
            bitmap = (Bitmap) data.getExtras().get("data");
            imageview1.setImageBitmap(bitmap);
            // The encoded JPEG text is what AddEquipment sends. Setting imgflag lets the photo
            // check pass.
            path1 = encodeImage(bitmap);
            imgflag=true;
        }
    }
    /**
     * Compresses at JPEG quality 100. Base64.DEFAULT inserts line breaks into the output, and the
     * string is sent to the server with them.
     */
    private String encodeImage(Bitmap bm){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
    /**
     * Both spinners share this listener, which tells them apart by view id. Row 0 is the prompt
     * and clears that spinner's flag. Any other row sets the flag and hides its error label.
     * Android also calls this for the initial row 0 when an adapter is set, which leaves the flag
     * false.
     */
    AdapterView.OnItemSelectedListener mylistner=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()){
                case R.id.spin_category:
                    selectedItemText= (String) parent.getItemAtPosition(position);
                    if(position==-1)
                    {   Toast.makeText(getContext(),"Select Category",Toast.LENGTH_LONG).show();}
                    if (position == 0) {
                        categoryflag = false;
                    } else {
                        // Keeps the chosen label; the request itself sends the id looked up from
                        // the selected position.
                        categoryvalue = stringlist.get(position);
                        categoryflag = true;
                        spinnererror.setVisibility(View.GONE);
                    }
                    break;
                case R.id.spin_village:
                    selectedItemText= (String) parent.getItemAtPosition(position);
                    if(position==-1)
                    {   Toast.makeText(getContext(),"Select Village",Toast.LENGTH_LONG).show();}
                    if (position == 0) {
                        villageflag = false;
                    } else {
                        villagevalue = villagestringlist.get(position);
                        villageflag = true;
                        spinnervillageerror.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Without read-storage permission it only requests it and returns an empty string. Otherwise
     * it writes the bitmap as a JPEG at quality 90 into an Images folder on external storage,
     * named by the current time in milliseconds, and returns the absolute path. An IOException
     * also ends in the empty string.
     */
    public String saveImage(Bitmap myBitmap) {
        if (!checkPermissionForExternalstorage()) {
            requestPermissionForExternalstorage();
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }
            try {
                File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
                // Creates an empty file first; the FileOutputStream below then overwrites it with
                // the JPEG bytes.
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                try {
                    fo.write(bytes.toByteArray());
                } finally {
                    fo.close();
                }
                Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
                return f.getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }return "";
    }
    /**
     * Both requests start at once and are not awaited, and the submit handler is attached right
     * away. A tap before the lists arrive therefore finds categoryflag still false and stops at
     * the category check.
     */
    public void fun(){
        retroFitAPI = DB_Connection.doConnection();
        retroFitAPI.getcategories("API_KEY_PLACEHOLDER",  new Callback<CategoryPicBean>(){
            @Override
            public void success(CategoryPicBean categoryPicBean, Response response) {
                if (!isAdded()) return;
                // The prompt goes in first so that the list positions line up with categories. For
                // example, 3 server categories give 4 rows, and row 3 maps to categories.get(2).
                stringlist = new ArrayList<String>();
                stringlist.add(0, "Select Category");
                categories = categoryPicBean.Category;
                for (int i = 0; i < categoryPicBean.Category.size(); i++) {
                    stringlist.add(categoryPicBean.Category.get(i).getDescr());
                }
                arrayadapter = new ArrayAdapter<String>(getContext(), R.layout.textview, stringlist);
                arrayadapter.setDropDownViewResource(R.layout.textview);
                spin_category.setAdapter(arrayadapter);
            }
            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                Toast.makeText(getContext(),"Try Again After Some Time", Toast.LENGTH_SHORT).show();
            }
        });

        // Villages are requested for the stored district id, so the spinner only offers villages
        // of that district.
        retroFitAPI.getVillages("API_KEY_PLACEHOLDER", districtid, new Callback<Villagebean>() {
            @Override
            public void success(Villagebean villagebean, Response response) {
                if (!isAdded()) return;
                villagestringlist = new ArrayList<String>();
                villagestringlist.add(0,"Select Village");
                // The village entries arrive in the DistrictList field of the response.
                villages = villagebean.DistrictList;
                for (int i = 0; i < villagebean.DistrictList.size(); i++) {
                    villagestringlist.add(villagebean.DistrictList.get(i).getDescr());
                }
                villagearrayadapter = new ArrayAdapter<String>(getContext(), R.layout.addtestvillage, villagestringlist);
                villagearrayadapter.setDropDownViewResource(R.layout.addtestvillage);
                spin_village.setAdapter(villagearrayadapter);
            }
            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                    Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();
                }
        });
        add_eqp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddEquipment();
            }
        });
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
            // On every connectivity change the check runs again. A reconnect refetches both lists,
            // and setting the new adapters returns the spinners to the prompt row.
            checkConnection();
    }
    @Override
    public void onResume() {
        super.onResume();
        TestApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops callbacks from reaching a paused fragment.
        TestApplication.getInstance().setConnectionListener(null);
    }

    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();
        if (!isConnected) {
            buildDialog(getContext()).show();
        }
        else {fun();}
    }
    /**
     * OK only dismisses the dialog. Nothing loads until a later connectivity change calls
     * checkConnection again.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press Ok to Exit.");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
        });
        return builder;
    }
}
