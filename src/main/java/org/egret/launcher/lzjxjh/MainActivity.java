/*
 * Entry screen that takes a URL typed by the user and hands it to WebActivity. The button handler
 * trims the text and rejects input that lacks "http"; otherwise it starts WebActivity with the
 * text in the "url" extra and finishes itself, so Back does not return here.
 */
package org.egret.launcher.lzjxjh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity{

    EditText edit_h5;
    Button   btn_h5;
    String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5main);

        edit_h5 = findViewById(R.id.editText);
        btn_h5 = findViewById(R.id.button_h5);
        btn_h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url = edit_h5.getText().toString().trim();
                // This is a substring test, so any text containing "http" anywhere passes.
                if(!url.contains("http")){
                    Toast.makeText(MainActivity.this, "请输入url", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
            }
        });
    }

}
