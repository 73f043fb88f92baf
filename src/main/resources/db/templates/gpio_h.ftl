/**
  ******************************************************************************
  * File Name          : gpio.h
  * Date               : ${date}
  * Description        : Prototype of the GPIO pins configuration
  ******************************************************************************
  */

#ifndef __gpio_H
#define __gpio_H

/* Includes ------------------------------------------------------------------*/
#include "${halConfFile?replace("_conf", "")}"
<#list includes as inc>
#include "${inc}"
</#list>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

void MX_GPIO_Init(void);

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */

#endif /* __gpio_H */
