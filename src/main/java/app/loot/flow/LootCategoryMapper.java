/*
 * Turns a list of loot item entities from one loot category into a single combined flow, with
 * caseIndex choosing which of six entity kinds the list holds: infected, area, static, event,
 * animal or nature. Each run goes through invoke, which uses create to make a fresh copy holding
 * the list in items, then runs invokeSuspend on that copy. For each entity it asks the
 * LootMarkerRenderer in the bundle for a type name, an icon and a fallback icon, converts the
 * entity's nested objects into model objects, and wraps these in a per-item collector along with a
 * value from the MultiRoleHolder in the bundle. The per-item collectors are joined in a
 * LootFlowBranch inside a FlowAdapter, and each kind fixes both of their indexes.
 */
package app.loot.flow;

import androidx.appcompat.widget.t3;

import com.galvovel.izurvive.model.AnimalLootItemEntity;
import com.galvovel.izurvive.model.AnimalLootObject;
import com.galvovel.izurvive.model.AnimalTerritoryLootEntity;
import com.galvovel.izurvive.model.AreaLootItemEntity;
import com.galvovel.izurvive.model.AreaLootObject;
import com.galvovel.izurvive.model.AreaLootObjectEntity;
import com.galvovel.izurvive.model.EventLootItemEntity;
import com.galvovel.izurvive.model.EventLootObject;
import com.galvovel.izurvive.model.EventLootObjectEntity;
import com.galvovel.izurvive.model.InfectedLootItemEntity;
import com.galvovel.izurvive.model.InfectedLootObject;
import com.galvovel.izurvive.model.InfectedLootObjectEntity;
import com.galvovel.izurvive.model.InfectedLootSubObject;
import com.galvovel.izurvive.model.InfectedLootSubObjectEntity;
import com.galvovel.izurvive.model.LootCategoryItemEntity;
import com.galvovel.izurvive.model.NatureLootItemEntity;
import com.galvovel.izurvive.model.PositionRadius;
import com.galvovel.izurvive.model.PositionRadiusEntity;
import com.galvovel.izurvive.model.StaticLootItemEntity;
import com.galvovel.izurvive.model.StaticLootObjecEntity;
import com.galvovel.izurvive.model.StaticLootObject;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import app.download.FlowAdapter;
import app.location.MultiRoleHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Acts as a two-argument function of (list, continuation). Each kind has its own case in create,
 * invoke and invokeSuspend, so the three switches must stay in step.
 */
public final class LootCategoryMapper extends SuspendLambda implements Function2 {
    /**
     * Selects the entity kind: 0 infected, 1 area, 2 static, 3 event, 4 animal, and any other
     * value nature.
     */
    public final int caseIndex;
    /**
     * Its f field is cast to LootMarkerRenderer and its g field to MultiRoleHolder for every item.
     * It is also handed to each per-item collector except StaticLootCollector.
     */
    public final t3 bundle;
    /**
     * Its name is the first key, before the item name, for the icon, fallback icon and type-value
     * lookups. The type-name lookup uses only the item name.
     */
    public final LootCategoryItemEntity category;
    /**
     * Holds the input list, which create sets on the copy it returns. It stays null on an instance
     * built only through the constructor, so invokeSuspend must run on a copy from create, as
     * invoke arranges.
     */
    public Object items;

    public LootCategoryMapper(Continuation continuation, t3 bundle, LootCategoryItemEntity lootCategoryItemEntity, int i) {
        // The arity of 2 matches invoke, which takes the list and the continuation.
        super(2, continuation);
        this.caseIndex = i;
        this.bundle = bundle;
        this.category = lootCategoryItemEntity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch builds a copy with the same bundle and category, bound to the new
        // continuation, and stores obj (the entity List) in items. Only the default branch changes
        // the index, to 5, which invokeSuspend still treats as nature; for example, caseIndex 7
        // yields a copy with caseIndex 5.
        switch (this.caseIndex) {
            case 0: {
                LootCategoryMapper mapper = new LootCategoryMapper(continuation, this.bundle, this.category, 0);
                mapper.items = obj;
                return mapper;
            }
            case 1: {
                LootCategoryMapper mapper = new LootCategoryMapper(continuation, this.bundle, this.category, 1);
                mapper.items = obj;
                return mapper;
            }
            case 2: {
                LootCategoryMapper mapper = new LootCategoryMapper(continuation, this.bundle, this.category, 2);
                mapper.items = obj;
                return mapper;
            }
            case 3: {
                LootCategoryMapper mapper = new LootCategoryMapper(continuation, this.bundle, this.category, 3);
                mapper.items = obj;
                return mapper;
            }
            case 4: {
                LootCategoryMapper mapper = new LootCategoryMapper(continuation, this.bundle, this.category, 4);
                mapper.items = obj;
                return mapper;
            }
            default: {
                LootCategoryMapper mapper = new LootCategoryMapper(continuation, this.bundle, this.category, 5);
                mapper.items = obj;
                return mapper;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        // These casts throw ClassCastException if the first argument is not a List or the second
        // is not a Continuation.
        List list = (List) obj;
        Continuation continuation = (Continuation) obj2;
        // All branches do the same thing: each call gets its own copy from create, so the items
        // field of this instance is never written and separate calls do not overwrite each other's
        // list.
        switch (i) {
            case 0:
                // Unit is the starting value; invokeSuspend passes it through throwOnFailure
                // before mapping.
                return ((LootCategoryMapper) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LootCategoryMapper) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((LootCategoryMapper) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((LootCategoryMapper) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((LootCategoryMapper) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LootCategoryMapper) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.caseIndex;
        LootCategoryItemEntity lootCategoryItemEntity = this.category;
        // Each branch runs to the end without suspending and returns its FlowAdapter directly.
        switch (i) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows the exception if obj is a failed Result; the Unit that invoke passes
                // goes through unchanged.
                ResultKt.throwOnFailure(obj);
                // The entity type is applied only by the cast in the for-loop, so a list of the
                // wrong kind fails with ClassCastException at its first element.
                Iterable list = (Iterable) (List) this.items;
                // Presizes to the list size, or to 10 if the Iterable is not a Collection. One
                // collector is added per entity, so three entities give three flows.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (InfectedLootItemEntity infectedLootItemEntity : (Iterable<InfectedLootItemEntity>) list) {
                    String name = lootCategoryItemEntity.getName();
                    t3 bundle = this.bundle;
                    LootMarkerRenderer lootMarkerRenderer = (LootMarkerRenderer) bundle.f;
                    String typeName = lootMarkerRenderer.getLootTypeName(infectedLootItemEntity.getName());
                    int iconResId = lootMarkerRenderer.getLootIconResId(name, infectedLootItemEntity.getName());
                    int fallbackIconResId = lootMarkerRenderer.getLootFallbackIconResId(name, infectedLootItemEntity.getName());
                    // Converts three levels here: the item, its objects, and each object's
                    // sub-objects, where every sub-object gets a label from getObjectLabel applied
                    // to its name.
                    Iterable<InfectedLootObjectEntity> objects = (Iterable) infectedLootItemEntity.getObjects();
                    ArrayList lootObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(objects, 10));
                    for (InfectedLootObjectEntity objectEntity : objects) {
                        String objectName = objectEntity.getName();
                        String displayName = objectEntity.getDisplayName();
                        Iterable<InfectedLootSubObjectEntity> subObjects = (Iterable) objectEntity.getObjects();
                        ArrayList<InfectedLootSubObject> subObjectList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subObjects, 10));
                        for (InfectedLootSubObjectEntity subObjectEntity : subObjects) {
                            subObjectList.add(new InfectedLootSubObject(subObjectEntity.getName(), lootMarkerRenderer.getObjectLabel(subObjectEntity.getName())));
                        }
                        // Passes on the entity's own position list as it stands.
                        List<GeoPoint> positions = objectEntity.getPositions();
                        lootObjects.add(new InfectedLootObject(objectName, displayName, subObjectList, positions));
                    }
                    // Builds variant 3 of LootCollectorSwitch; its first argument is the
                    // MultiRoleHolder value for this category and item pair.
                    arrayList.add(new LootCollectorSwitch(((MultiRoleHolder) bundle.g).getLootTypeValue(name, infectedLootItemEntity.getName()), infectedLootItemEntity, typeName, iconResId, fallbackIconResId, lootObjects, bundle, 3));
                }
                // Turns the collectors into a Flow array before combining them. This case pairs
                // FlowAdapter 5 with branch index 2, and each later case raises both by one, up to
                // 10 and 7 for nature. An empty entity list still produces a branch, over a
                // zero-length array.
                return new FlowAdapter(5, new LootFlowBranch((Flow[]) CollectionsKt.toList(arrayList).toArray(new Flow[0]), 2));
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterable list = (Iterable) (List) this.items;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (AreaLootItemEntity areaLootItemEntity : (Iterable<AreaLootItemEntity>) list) {
                    String name = lootCategoryItemEntity.getName();
                    t3 bundle = this.bundle;
                    LootMarkerRenderer lootMarkerRenderer = (LootMarkerRenderer) bundle.f;
                    String typeName = lootMarkerRenderer.getLootTypeName(areaLootItemEntity.getName());
                    int iconResId = lootMarkerRenderer.getLootIconResId(name, areaLootItemEntity.getName());
                    int fallbackIconResId = lootMarkerRenderer.getLootFallbackIconResId(name, areaLootItemEntity.getName());
                    Iterable<AreaLootObjectEntity> objects = (Iterable) areaLootItemEntity.getObjects();
                    ArrayList lootObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(objects, 10));
                    for (AreaLootObjectEntity objectEntity : objects) {
                        String objectName = objectEntity.getName();
                        List<String> usages = objectEntity.getUsages();
                        List<String> categories = objectEntity.getCategories();
                        // Each position entity becomes a PositionRadius that keeps its point and
                        // its radius in meters. Usages and categories pass through as the entity's
                        // lists.
                        Iterable<PositionRadiusEntity> positions = (Iterable) objectEntity.getPositions();
                        ArrayList<PositionRadius> positionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
                        for (PositionRadiusEntity positionEntity : positions) {
                            positionList.add(new PositionRadius(positionEntity.getPosition(), positionEntity.getMeterRadius()));
                        }
                        lootObjects.add(new AreaLootObject(objectName, usages, categories, positionList));
                    }
                    // Builds variant 2 of LootCollectorSwitch.
                    arrayList.add(new LootCollectorSwitch(((MultiRoleHolder) bundle.g).getLootTypeValue(name, areaLootItemEntity.getName()), areaLootItemEntity, typeName, iconResId, fallbackIconResId, lootObjects, bundle, 2));
                }
                // Uses FlowAdapter 6 with branch index 3.
                return new FlowAdapter(6, new LootFlowBranch((Flow[]) CollectionsKt.toList(arrayList).toArray(new Flow[0]), 3));
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterable list = (Iterable) (List) this.items;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (StaticLootItemEntity staticLootItemEntity : (Iterable<StaticLootItemEntity>) list) {
                    String name = lootCategoryItemEntity.getName();
                    t3 bundle = this.bundle;
                    LootMarkerRenderer lootMarkerRenderer = (LootMarkerRenderer) bundle.f;
                    String typeName = lootMarkerRenderer.getLootTypeName(staticLootItemEntity.getName());
                    int iconResId = lootMarkerRenderer.getLootIconResId(name, staticLootItemEntity.getName());
                    int fallbackIconResId = lootMarkerRenderer.getLootFallbackIconResId(name, staticLootItemEntity.getName());
                    Iterable<StaticLootObjecEntity> objects = (Iterable) staticLootItemEntity.getObjects();
                    ArrayList lootObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(objects, 10));
                    // Each static object gets a label from getObjectLabel, plus usages,
                    // categories, containers and positions taken directly from the entity.
                    for (StaticLootObjecEntity objectEntity : objects) {
                        lootObjects.add(new StaticLootObject(objectEntity.getName(), lootMarkerRenderer.getObjectLabel(objectEntity.getName()),
                                objectEntity.getUsages(), objectEntity.getCategories(), objectEntity.getContainers(),
                                objectEntity.getPositions()));
                    }
                    // StaticLootCollector is the only per-item collector here that is built
                    // without the bundle.
                    arrayList.add(new StaticLootCollector(((MultiRoleHolder) bundle.g).getLootTypeValue(name, staticLootItemEntity.getName()), staticLootItemEntity, typeName, iconResId, fallbackIconResId, lootObjects));
                }
                return new FlowAdapter(7, new LootFlowBranch((Flow[]) CollectionsKt.toList(arrayList).toArray(new Flow[0]), 4));
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterable list = (Iterable) (List) this.items;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (EventLootItemEntity eventLootItemEntity : (Iterable<EventLootItemEntity>) list) {
                    String name = lootCategoryItemEntity.getName();
                    t3 bundle = this.bundle;
                    LootMarkerRenderer lootMarkerRenderer = (LootMarkerRenderer) bundle.f;
                    String typeName = lootMarkerRenderer.getLootTypeName(eventLootItemEntity.getName());
                    int iconResId = lootMarkerRenderer.getLootIconResId(name, eventLootItemEntity.getName());
                    int fallbackIconResId = lootMarkerRenderer.getLootFallbackIconResId(name, eventLootItemEntity.getName());
                    Iterable<EventLootObjectEntity> objects = (Iterable) eventLootItemEntity.getObjects();
                    ArrayList lootObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(objects, 10));
                    // Objects and sub-objects map to EventLootObject the same way; event objects
                    // carry no positions.
                    for (EventLootObjectEntity objectEntity : objects) {
                        lootObjects.add(new EventLootObject(objectEntity.getName(), lootMarkerRenderer.getObjectLabel(objectEntity.getName()),
                                objectEntity.getUsages(), objectEntity.getCategories(), objectEntity.getContainers()));
                    }
                    // Sub-objects may be null. In that case subObjectList stays null rather than
                    // becoming an empty list, and EventLootCollector receives null.
                    List<EventLootObjectEntity> subobjects = eventLootItemEntity.getSubobjects();
                    ArrayList subObjectList;
                    if (subobjects != null) {
                        Iterable<EventLootObjectEntity> subobjectIterable = (Iterable) subobjects;
                        subObjectList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subobjectIterable, 10));
                        for (EventLootObjectEntity objectEntity : subobjectIterable) {
                            subObjectList.add(new EventLootObject(objectEntity.getName(), lootMarkerRenderer.getObjectLabel(objectEntity.getName()),
                                    objectEntity.getUsages(), objectEntity.getCategories(), objectEntity.getContainers()));
                        }
                    } else {
                        subObjectList = null;
                    }
                    // Unlike the other cases, this collector takes both the object list and the
                    // sub-object list.
                    arrayList.add(new EventLootCollector(((MultiRoleHolder) bundle.g).getLootTypeValue(name, eventLootItemEntity.getName()), eventLootItemEntity, typeName, iconResId, fallbackIconResId, lootObjects, subObjectList, bundle));
                }
                return new FlowAdapter(8, new LootFlowBranch((Flow[]) CollectionsKt.toList(arrayList).toArray(new Flow[0]), 5));
            }
            case 4: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterable list = (Iterable) (List) this.items;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (AnimalLootItemEntity animalLootItemEntity : (Iterable<AnimalLootItemEntity>) list) {
                    String name = lootCategoryItemEntity.getName();
                    t3 bundle = this.bundle;
                    LootMarkerRenderer lootMarkerRenderer = (LootMarkerRenderer) bundle.f;
                    String typeName = lootMarkerRenderer.getLootTypeName(animalLootItemEntity.getName());
                    int iconResId = lootMarkerRenderer.getLootIconResId(name, animalLootItemEntity.getName());
                    int fallbackIconResId = lootMarkerRenderer.getLootFallbackIconResId(name, animalLootItemEntity.getName());
                    // Flattens the list of territory lists into one list; for example, [[a, b],
                    // [c]] becomes [a, b, c] and yields three AnimalLootObjects, each with the
                    // territory's name, position and getR value.
                    List territories = CollectionsKt.flatten((Iterable) animalLootItemEntity.getTerritories());
                    ArrayList lootObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(territories, 10));
                    for (AnimalTerritoryLootEntity territory : (List<AnimalTerritoryLootEntity>) territories) {
                        lootObjects.add(new AnimalLootObject(territory.getName(), territory.getPosition(), territory.getR()));
                    }
                    // Builds variant 0 of LootCollectorSwitch.
                    arrayList.add(new LootCollectorSwitch(((MultiRoleHolder) bundle.g).getLootTypeValue(name, animalLootItemEntity.getName()), animalLootItemEntity, typeName, iconResId, fallbackIconResId, lootObjects, bundle, 0));
                }
                return new FlowAdapter(9, new LootFlowBranch((Flow[]) CollectionsKt.toList(arrayList).toArray(new Flow[0]), 6));
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterable list = (Iterable) (List) this.items;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (NatureLootItemEntity natureLootItemEntity : (Iterable<NatureLootItemEntity>) list) {
                    String name = lootCategoryItemEntity.getName();
                    t3 bundle = this.bundle;
                    LootMarkerRenderer lootMarkerRenderer = (LootMarkerRenderer) bundle.f;
                    String typeName = lootMarkerRenderer.getLootTypeName(natureLootItemEntity.getName());
                    int iconResId = lootMarkerRenderer.getLootIconResId(name, natureLootItemEntity.getName());
                    int fallbackIconResId = lootMarkerRenderer.getLootFallbackIconResId(name, natureLootItemEntity.getName());
                    // Nature items have no nested objects, so their position list takes the place
                    // of an object list in variant 1.
                    List<GeoPoint> positions = natureLootItemEntity.getPositions();
                    arrayList.add(new LootCollectorSwitch(((MultiRoleHolder) bundle.g).getLootTypeValue(name, natureLootItemEntity.getName()), natureLootItemEntity, typeName, iconResId, fallbackIconResId, positions, bundle, 1));
                }
                return new FlowAdapter(10, new LootFlowBranch((Flow[]) CollectionsKt.toList(arrayList).toArray(new Flow[0]), 7));
            }
        }
    }
}
