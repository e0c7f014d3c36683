package com.galvovel.izurvive.ui;

import com.galvovel.izurvive.ui.boarding.BoardingCheckLoginEmailFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingLoginFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingLoginSelectionFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingMapsFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingRegistrationFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingUsernameFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.boarding.BoardingWelcomeFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.community.CommunityFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.featurediscovery.GroupManagementDiscoveryDialogFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.group.GroupFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.login.checkloginlink.CheckLoginEmailFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.login.login.LoginFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.login.loginselection.LoginSelectionFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.login.registration.RegistrationFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.login.username.UsernameFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.map.MapFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.map.filter.MapFilterFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.map.newmarker.NewMarkerDialogFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.maps.MapsFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.ProfileFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.account.AccountFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorDialogFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.settings.SettingsFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.shop.ShopFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.shop.detail.ShopPackDetailFragment_GeneratedInjector;
import com.galvovel.izurvive.ui.wiki.WikiFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One fragment-level component serves every Hilt fragment listed here. Each injector interface
 * adds the inject method for exactly one fragment class. A new Hilt fragment needs its injector
 * added to this list. Without it, the generated base class cannot inject:
 * Hilt_StartFragment.inject() casts the component returned by generatedComponent() to
 * StartFragment_GeneratedInjector, and that cast throws ClassCastException if the interface is
 * missing. StartFragment_GeneratedInjector has no import because it is in this package. The order
 * of the list does not affect behaviour. All these fragments share this component type, so
 * anything bound in FragmentComponent can be injected into any of them. The
 * DefaultViewModelFactories.FragmentEntryPoint is what the getDefaultViewModelProviderFactory() override in Hilt_StartFragment
 * depends on. That override passes the fragment and its superclass default factory to
 * DefaultViewModelFactories.
 */
public abstract class App_HiltComponents$FragmentC implements StartFragment_GeneratedInjector, BoardingCheckLoginEmailFragment_GeneratedInjector, BoardingFragment_GeneratedInjector, BoardingLoginFragment_GeneratedInjector, BoardingLoginSelectionFragment_GeneratedInjector, BoardingMapsFragment_GeneratedInjector, BoardingRegistrationFragment_GeneratedInjector, BoardingUsernameFragment_GeneratedInjector, BoardingWelcomeFragment_GeneratedInjector, CommunityFragment_GeneratedInjector, GroupManagementDiscoveryDialogFragment_GeneratedInjector, GroupFragment_GeneratedInjector, GroupBansFragment_GeneratedInjector, EditGroupFragment_GeneratedInjector, TransferGroupOwnershipFragment_GeneratedInjector, CheckLoginEmailFragment_GeneratedInjector, CompleteLoginFragment_GeneratedInjector, LoginFragment_GeneratedInjector, LoginSelectionFragment_GeneratedInjector, RegistrationFragment_GeneratedInjector, UsernameFragment_GeneratedInjector, MapFragment_GeneratedInjector, MapFilterFragment_GeneratedInjector, NewMarkerDialogFragment_GeneratedInjector, MapsFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, AccountFragment_GeneratedInjector, ChangeEmailFragment_GeneratedInjector, ChangeUsernameFragment_GeneratedInjector, CompleteEmailChangeFragment_GeneratedInjector, GroupColorDialogFragment_GeneratedInjector, CreateGroupFragment_GeneratedInjector, JoinGroupFragment_GeneratedInjector, CreateLegacyGroupFragment_GeneratedInjector, JoinLegacyGroupFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, ThemeSettingsDialogFragment_GeneratedInjector, ShopFragment_GeneratedInjector, ShopPackDetailFragment_GeneratedInjector, WikiFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
