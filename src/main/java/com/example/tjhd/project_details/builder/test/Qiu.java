/*
 * Uses simulated annealing to spread numbers over three groups so that their sums come out as
 * close to equal as possible. Each Room has values that may be reordered, values that stay fixed,
 * and ranges from which adjustable values are drawn; a Solution holds the reordered and drawn
 * values for every room. Evaluation lays out each room's values and deals them round-robin into
 * the three groups, continuing the cycle from room to room. The constructor builds a three-room
 * example, runs the search and logs the best result.
 */
package com.example.tjhd.project_details.builder.test;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Qiu {
    /**
     * ballValues are only reordered by shuffling, fixedValues stay as given, and each Range yields
     * one adjustable value.
     */
    class Room {
        List<Integer> ballValues;
        List<Integer> fixedValues;
        List<Range> ranges;

        public Room(List<Integer> ballValues, List<Integer> fixedValues, List<Range> ranges) {
            this.ballValues = ballValues;
            this.fixedValues = fixedValues;
            this.ranges = ranges;
        }
    }

    class Solution {
        /**
         * Both lists are indexed in room order: IBalls holds one reordered list per room, and
         * IIIBalls holds one drawn value per Range of that room.
         */
        List<List<Integer>> IBalls;
        List<List<Integer>> IIIBalls;

        public Solution(List<List<Integer>> IBalls, List<List<Integer>> IIIBalls) {
            this.IBalls = IBalls;
            this.IIIBalls = IIIBalls;
        }
    }

    class SimulatedAnnealing {
        private List<Room> rooms;
        private double initialTemp;
        private double minTemp;
        private double coolingRate;
        private Solution currentSolution;
        private Solution bestSolution;
        private double minError;

        /**
         * rooms must be assigned before initData and evaluate run, since both read it. minTemp is
         * read only in data(), so assigning it last is enough.
         */
        public SimulatedAnnealing(List<Room> rooms, double initialTemp, double coolingRate, double minTemp) {
            this.rooms = rooms;
            this.initialTemp = initialTemp;
            this.coolingRate = coolingRate;
            this.currentSolution = this.bestSolution = initData();
            this.minError = evaluate(this.currentSolution);
            this.minTemp = minTemp;
        }

        // 生成初始解：打乱的I类球和范围内随机的III类球
        private Solution initData() {
            List<List<Integer>> bLeftBall = new ArrayList<>();
            List<List<Integer>> bRightBall = new ArrayList<>();
            for (Room r : rooms) {
                // Shuffles a copy; the example rooms use List.of, which is immutable and would
                // reject an in-place shuffle.
                List<Integer> shuffled = new ArrayList<>(r.ballValues);
                Collections.shuffle(shuffled);
                bLeftBall.add(shuffled);

                List<Integer> rightBall = new ArrayList<>();
                for (Range range : r.ranges) {
                    // 随机生成范围内的初始值
                    rightBall.add(randomInRange(range.min, range.max));
                }
                bRightBall.add(rightBall);
            }
            return new Solution(bLeftBall, bRightBall);
        }

        // 随机值
        private int randomInRange(int min, int max) {
            Random random = new Random();
            // Both bounds are inclusive: min 500 and max 7000 give nextInt(6501), which yields 500
            // to 7000. max must be at least min, or nextInt rejects the bound.
            return min + random.nextInt(max - min + 1);
        }

        // 三组数字之和的平均误差
        private double evaluate(Solution solution) {
            double[] groups = new double[3];
            // Not reset per room, so the dealing continues across rooms. In the example, room 1's
            // three values go to groups 0, 1 and 2, and room 2's six values cycle twice. Room 3's
            // thirteen values then give group 0 five values and groups 1 and 2 four each.
            int currentGroup = 0;

            // 计算三个组的值（生成的ABC索引 + 固定的ABC索引 + 范围内的ABC索引）
            for (int i = 0; i < solution.IBalls.size(); i++) {
                // Order within a room is reordered, then fixed, then drawn values, so a shuffle
                // changes which group each value lands in.
                List<Integer> list = new ArrayList<>(solution.IBalls.get(i));
                list.addAll(rooms.get(i).fixedValues);
                list.addAll(solution.IIIBalls.get(i));

                for (int value : list) {
                    groups[currentGroup] += value;
                    currentGroup = (currentGroup + 1) % 3;
                }
            }

            // 求ABC的平均数
            double average = (groups[0] + groups[1] + groups[2]) / 3.0;

            // 计算偏离平均的误差
            double errorA = (Math.abs(average - groups[0]) / average) * 100;
            // Each error is a percentage of the average. Sums of 90, 100 and 110 give an average
            // of 100 and errors of 10, 0 and 10, so the result is about 6.67.
            double errorB = (Math.abs(average - groups[1]) / average) * 100;
            double errorC = (Math.abs(average - groups[2]) / average) * 100;

            // 返回平均误差
            return (errorA + errorB + errorC) / 3.0;
        }


        /**
         * Builds a neighbour of the given solution. The deep copy leaves the input untouched, so a
         * rejected candidate does not alter currentSolution.
         */
        private Solution showData(Solution solution) {
            // 创建解的深拷贝
            List<List<Integer>> newBalls = new ArrayList<>();
            List<List<Integer>> newInitialValues = new ArrayList<>();

            for (List<Integer> r : solution.IBalls) {
                newBalls.add(new ArrayList<>(r));
            }
            for (List<Integer> b : solution.IIIBalls) {
                newInitialValues.add(new ArrayList<>(b));
            }

            Random random = new Random();
            // One room is picked uniformly. A room with no ranges, like room 1, yields an
            // unchanged candidate when the redraw branch is taken.
            int index = random.nextInt(newBalls.size());

            // 50%概率选择ABC或者范围内生成新的解
            if (random.nextBoolean()) {
                // Reshuffles only the chosen room's reorderable values; its drawn values are
                // copied unchanged.
                Collections.shuffle(newBalls.get(index));
            } else {
                // Redraws every range value of the chosen room, keeping its reorderable order.
                for (int i = 0; i < newInitialValues.get(index).size(); i++) {
                    // 按生成初始解的方式在范围内生成新的随机值
                    newInitialValues.get(index).set(i, randomInRange(rooms.get(index).ranges.get(i).min, rooms.get(index).ranges.get(i).max));
                }
            }
            return new Solution(newBalls, newInitialValues);
        }

        // 计算接受概率，当前误差，新解误差，当前的温度
        private double probability(double currentDifference, double nextDifference, double temperature) {
            // 新解误差小于当前误差时，接受新解的概率为 100%
            if (nextDifference < currentDifference) {
                // Strictly lower error is always accepted; equal error reaches the formula below,
                // where exp(0) also gives 1.
                return 1.0;
            }
            // Worse candidates are accepted with probability exp(-increase / temperature). An
            // increase of 2 gives about 0.98 at temperature 100 but about 0.67 at temperature 5.
            return Math.exp((currentDifference - nextDifference) / temperature);
        }

        public Solution data() {
            double temperature = initialTemp;

            // Geometric cooling from 10000 by a factor of 0.997 per step reaches 5 after about
            // 2530 iterations.
            while (temperature > minTemp) {
                // 随机扰动生成新解
                Solution newSolution = showData(currentSolution);

                // 计算当前解和新解的误差
                double currentDifference = evaluate(currentSolution);
                double newDifference = evaluate(newSolution);

                // 计算接受新解的概率
                double acceptanceProbability = probability(currentDifference, newDifference, temperature);
                // Moves to the candidate when a uniform draw falls below the acceptance
                // probability.
                if (acceptanceProbability > new Random().nextDouble()) {
                    currentSolution = newSolution;
                }

                // 更新最优解
                if (newDifference < minError) {
                    // Tracks the lowest error over every candidate evaluated, starting from the
                    // initial solution's error set in the constructor.
                    bestSolution = newSolution;
                    minError = newDifference;
                }
                // Multiplying by (1 - coolingRate) makes the temperature fall by a fixed fraction
                // each step.
                temperature *= (1 - coolingRate);
            }
            return bestSolution;
        }
    }

    class Range {
        /**
         * min and max are the inclusive bounds passed to randomInRange.
         */
        int initialValue;
        int min;
        int max;

        public Range(int initialValue, int min, int max) {
            this.initialValue = initialValue;
            this.min = min;
            this.max = max;
        }
    }

    public Qiu() {
        List<Room> rooms = new ArrayList<>();
        // Room 1 has only reorderable values, so its shuffles are its only moves. Room 2 adds one
        // drawable value, and room 3 adds three fixed values and one drawable value.
        rooms.add(new Room(List.of(35, 500, 120), Collections.emptyList(), Collections.emptyList()));
        rooms.add(new Room(List.of(405, 460, 8, 753, 300), Collections.emptyList(), List.of(new Range(1000,500,7000))));
        rooms.add(new Room(List.of(400, 2600, 2100, 24, 1520, 3050, 8, 3000, 5500), List.of(2000, 2000, 2000), List.of(new Range(2000, 500, 7000))));

        // Arguments are initial temperature, cooling rate and minimum temperature, in that order.
        SimulatedAnnealing sa = new SimulatedAnnealing(rooms, 10000, 0.003, 5);
        Solution bestSolution = sa.data();

        Log.e("tester1", "最优解:");
        Log.e("tester1", "I类球:");
        for (int i = 0; i < bestSolution.IBalls.size(); i++) {
            Log.e("tester1", "房间 " + (i + 1) + ": " + bestSolution.IBalls.get(i));
        }

        Log.e("tester1", "II类球:");
        for (int i = 0; i < rooms.size(); i++) {
            Log.e("tester1", "房间 " + (i + 1) + ": " + rooms.get(i).fixedValues);
        }

        Log.e("tester1", "III类球:");
        for (int i = 0; i < bestSolution.IIIBalls.size(); i++) {
            Log.e("tester1", "房间 " + (i + 1) + ": " + bestSolution.IIIBalls.get(i));
        }
        // minError is the average deviation of the best solution, as a percentage of the group
        // average.
        Log.e("tester1", "最小误差: " + sa.minError + "%");
    }
}
