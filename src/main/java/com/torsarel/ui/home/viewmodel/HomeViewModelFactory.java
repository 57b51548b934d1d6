/*
 * Lets ViewModelProvider build a HomeViewModel that takes a repository, which the default
 * no-argument factory cannot do.
 */
package com.torsarel.ui.home.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.torsarel.database.AppRepository;

/**
 * Makes HomeViewModel over the given repository.
 */
public class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppRepository repository;

    public HomeViewModelFactory(AppRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always returns a HomeViewModel, so it must only be asked for that
        // class.
        return (T) new HomeViewModel(repository);
    }
}
