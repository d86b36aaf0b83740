/*
 * Dagger component that injects HomeFragment, drawing on AppComponent's exposed objects and
 * HomeModule's bindings.
 */
package com.renleren.lpdz.di.component;

import com.renleren.lpdz.di.module.HomeModule;
import com.renleren.lpdz.ui.fragment.HomeFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {
    void inject(HomeFragment fragment);
}
