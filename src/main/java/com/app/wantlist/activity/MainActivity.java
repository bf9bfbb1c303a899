package com.app.wantlist.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.wantlist.R;
import com.app.wantlist.fragment.MyTaskFragment;
import com.app.wantlist.fragment.TransactionHistoryFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Customer home: my tasks and the transaction history, one at a time, switched by the bottom bar.
 * Each fragment sets its own toolbar.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.containerView,
                    item.getItemId() == R.id.menu_task ? new MyTaskFragment() : new TransactionHistoryFragment()).commit();
            return true;
        });
        if (savedInstanceState == null) {
            bottomNavigation.setSelectedItemId(R.id.menu_task);
        }
    }
}
