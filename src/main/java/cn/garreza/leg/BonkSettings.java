package cn.garreza.leg;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The live wallpaper's settings, kept in the "settings" preferences that WallpaperEngine reads.
 */
public class BonkSettings extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R$xml.settings);
		findPreference("makeyourown").setOnPreferenceChangeListener(this);
		findPreference("market").setOnPreferenceClickListener(this);
	}

	/**
	 * An own sound is stored as the "choosesound" value, which SoundManager takes as a URI.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		((ListPreference) findPreference("choosesound")).setValue((String) value);
		preference.setSummary(MediaUtils.getMediaTitle(this, (String) value));
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		new AlertDialog.Builder(this).setTitle(R$string.misc).setMessage(R$string.market_desc)
				.setPositiveButton(R$string.str_ok, new InstallOffersListener(this))
				.setNegativeButton(R$string.str_cancel, new EmptyClickListener(this)).show();
		return true;
	}
}
