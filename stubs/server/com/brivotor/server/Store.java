/*
 * Stand-in for the app's backend, which can't be had: the stand-in server's records, kept in memory
 * as named collections of records (each with a string "id" counted up per collection), seeded at
 * start from small JSON files <collection>.json, each a list of records. Not thread-safe by itself:
 * StandInServer holds this object's lock around every use.
 */
package com.brivotor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
    private static final Gson SEED_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static final int PAGE_SIZE = 10;

    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    /** Loads every seed/<collection>.json of the directory, if the directory exists. */
    void loadSeeds(Path directory) {
        if (!Files.isDirectory(directory)) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(directory, "*.json")) {
            for (Path file : files) {
                String collection = file.getFileName().toString().replaceFirst("\\.json$", "");
                List<Map<String, Object>> records = SEED_GSON.fromJson(Files.readString(file),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                for (Map<String, Object> record : records) {
                    add(collection, record);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<Map<String, Object>> records(String collection) {
        return collections.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    /** Adds the record, keeping a numeric "id" it already has (seeds) or giving it the next one. */
    String add(String collection, Map<String, Object> record) {
        Object givenId = record.get("id");
        long id = givenId == null ? lastIds.getOrDefault(collection, 0L) + 1 : Long.parseLong(givenId.toString());
        lastIds.merge(collection, id, Math::max);
        record.put("id", String.valueOf(id));
        records(collection).add(record);
        return String.valueOf(id);
    }

    /** The first record whose field equals the value, or null. */
    Map<String, Object> find(String collection, String field, String value) {
        for (Map<String, Object> record : records(collection)) {
            Object recordValue = record.get(field);
            if (recordValue != null && recordValue.toString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    boolean delete(String collection, String id) {
        return records(collection).removeIf(record -> record.get("id").equals(id));
    }

    /** The request's page (form "page", from 1) of the list, ten to a page. */
    static <T> List<T> page(List<T> all, Map<String, String> form) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }
}
