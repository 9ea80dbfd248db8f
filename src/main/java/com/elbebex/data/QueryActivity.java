/*
 * Search entry screen: opens WebActivity with the typed keywords once the trimmed text has at
 * least three characters, shows an about dialog when the info image is tapped, and exits only
 * after two Back presses. init wires both views to onClick, which routes by view id. onClick calls
 * getKeyWords, which sets isQuery before the check reads it. A shared Timer clears isQuit two
 * seconds after the first Back press, and onDestroy cancels that timer and dismisses any open
 * dialog.
 */
package com.elbebex.data;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class QueryActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText   query_edit;
    private Button     query_btn;
    private Boolean    isQuery;
    private Boolean	   isQuit;
    private Intent     intent;
    private ImageView  about_info;
    private Timer      timer;
    private Dialog     about_dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);

        init();
    }

    private void init(){
        query_edit = findViewById(R.id.query_edit);
        query_edit.setAlpha(0.7f);
        query_btn = findViewById(R.id.query_btn);
        query_btn.setAlpha(0.7f);
        query_btn.setOnClickListener(this);
        about_info = findViewById(R.id.about_info);
        about_info.setOnClickListener(this);
        // One timer serves every Back-press reset and is cancelled in onDestroy, so no reset task
        // outlives the activity.
        timer = new Timer();
        isQuit = false;

    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.query_btn:
                intent = new Intent(this, WebActivity.class);
                // getKeyWords runs here, before the isQuery test, so isQuery is always set when
                // read; for example "ab" gives length 2, isQuery false and no launch.
                intent.putExtra("keywords", getKeyWords());
                if(isQuery){
                    startActivity(intent);
                }
                break;
            case R.id.about_info:
                aboutDialog();
                break;
            default:
                break;
        }


    }

    private String getKeyWords(){
        // Length is measured after trimming, so "  ab  " counts as 2 and is rejected while "abc"
        // passes.
        if(query_edit.getText().toString().trim().length() < 3){
            isQuery = false;
            Toast.makeText(this, "关键词不能小于3个字符", Toast.LENGTH_SHORT).show();
        }else{
            isQuery = true;
        }
        return query_edit.getText().toString().trim();
    }

    // Back must be pressed twice within two seconds to exit; other keys go to the system.
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode ==  KeyEvent.KEYCODE_BACK){
            if(!isQuit){
                isQuit = true;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's background thread, not the UI thread.
                        isQuit = false;
                    }
                };
                timer.schedule(task, 2000);
            }else{
                finish();
                System.exit(0);
            }
        }
        // Back is always consumed here, including the press that finishes the activity; other keys
        // fall through to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Null only if the about image was never tapped; each tap creates a new dialog and only
        // the latest one is kept here.
        if(about_dialog != null) about_dialog.dismiss();
    }

    private void aboutDialog(){
        about_dialog=new Dialog(QueryActivity.this,R.style.Dialog_Tip);
        about_dialog.setContentView(R.layout.dialog_about);
        about_dialog.show();
        // Layout params are changed after show() and applied with setAttributes, anchoring the
        // dialog at the left edge, vertically centred, at a fixed pixel size.
        Window window=about_dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp.x=0;
        lp.y=0;
        lp.width=1080;
        lp.height=1980;
        lp.alpha=1.0f;
        window.setAttributes(lp);
        // Touches outside do not close the dialog; Back or onDestroy does.
        about_dialog.setCanceledOnTouchOutside(false);
    }
}
